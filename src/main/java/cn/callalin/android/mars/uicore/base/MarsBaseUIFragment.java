/*
 * Wraps a subclass's own layout inside a shared base layout that also holds a load view, and
 * switches between content and the loading, empty or error states. The base layout is chosen
 * through getLayoutResourceId; beforeViews then inflates getLayoutId into the base content frame
 * and hooks the load view's retry to onLoadViewRetry, so subclasses overriding beforeViews must
 * call super. When a load view exists, the show methods hide the content before asking it for a
 * state, and showContent reverses that. A single progress dialog is created on first use.
 */
package cn.callalin.android.mars.uicore.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.uiinterface.LoadingUI;
import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog;
import cn.callalin.android.mars.uicore.view.loadview.LoadViewUI;
import cn.callalin.android.mars.uicore.view.loadview.OnLoadViewListener;

/**
 * wraps the layout from getLayoutId() in the base layout, which also holds the load view
 */

public abstract class MarsBaseUIFragment extends MarsBaseFragment implements LoadingUI {

    private FrameLayout baseContent;
    protected Animation fadeInAnimation;
    protected Animation fadeOutAnimation;
    protected LoadViewUI loadView;
    private CustomColorProgressDialog progressDialog;


    private View contentView;


    @Override
    public int getLayoutResourceId() {
        return R.layout.mars__base_fragment;
    }

    @Override
    public void beforeViews() {
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        baseContent = (FrameLayout) findViewById(R.id.mars__base_main_content);
        // Added at index 0, so the content sits below any other children of the frame, which are
        // drawn later and so appear on top.
        contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(),baseContent , false);
        baseContent.addView(contentView, 0);
        // A subclass may point getLoadViewId at another view; if no such view is found, the
        // load-state methods below do nothing.
        loadView = (LoadViewUI) findViewById(getLoadViewId());
        if (loadView != null) {
            loadView.setOnLoadViewListener(new OnLoadViewListener() {
                @Override
                public void onRetry() {
                    onLoadViewRetry();
                }
            });
        }
    }


    @Override
    public void showLoading() {
        if (loadView != null) {
            hideContentView();
            loadView.showLoading();
        }
    }

    @Override
    public void showEmpty() {
        if (loadView != null) {
            hideContentView();
            loadView.showEmpty();
        }
    }

    @Override
    public void showError() {
        if (loadView != null) {
            hideContentView();
            loadView.showError();
        }
    }

    @Override
    public void hideLoadView() {
        if (loadView != null) {
            loadView.hide();
        }
    }

    @Override
    public void showContent() {
        hideLoadView();
        showContentView();
    }


    @Override
    public void showProgressDialog() {
        showProgressDialog("请稍候...");
    }

    @Override
    public void showProgressDialog(String message) {
        showDialog(message, true);
    }

    @Override
    public void showDialog(String message, boolean cancelAble) {
        // One dialog is created on first use and then reused; the cancel flag governs both the
        // back key and touches outside the dialog.
        if (progressDialog == null) {
            progressDialog = new CustomColorProgressDialog(getContext());
        }
        progressDialog.setCancelable(cancelAble);
        progressDialog.setCanceledOnTouchOutside(cancelAble);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when there is no activity, the activity is finishing, or no dialog was ever
        // created.
        if (getActivity() != null && !getActivity().isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void hideContentView() {
        // A view returned by getCustomContentView takes the place of the inflated content, so a
        // subclass can toggle just part of its layout.
        if (getCustomContentView() == null) {
            setViewVisibility(contentView, View.GONE);
        } else {
            setViewVisibility(getCustomContentView(), View.GONE);
        }
    }

    @Override
    public void showContentView() {
        if (getCustomContentView() == null) {
            setViewVisibility(contentView, View.VISIBLE);
        } else {
            setViewVisibility(getCustomContentView(), View.VISIBLE);
        }
    }

    @Override
    public void onLoadViewRetry() {
    }


    protected int getLoadViewId() {
        return R.id.mars__load_view;
    }


    private View customContentView;

    public View getCustomContentView() {
        // The found view is cached after the first successful lookup; an id of 0 or less, or an id
        // not present in the root, yields null, and callers then fall back to the inflated
        // content.
        if (customContentView != null) {
            return customContentView;
        }
        if (getCustomContentViewId() > 0) {
            customContentView = findViewById(getCustomContentViewId());
            return customContentView;
        }
        return null;
    }

    /**
     * id of a view whose visibility is switched instead of the inflated content view
     *
     * @return id of R.id...    0 means the inflated content view is used
     */
    public int getCustomContentViewId() {
        return 0;
    }


    protected void setViewVisibility(View targetView, int visibility) {
        if (visibility == View.VISIBLE) {
            // The fade-in runs on the whole root view, not on the target; when no fade-in is
            // loaded, only a fade-out running on the root is cancelled.
            if (isAnimate()) {
                //如果动画存在
                if (fadeInAnimation != null) {
                    rootView.startAnimation(fadeInAnimation);
                } else {
                    if (rootView.getAnimation() == fadeOutAnimation) {
                        rootView.clearAnimation();
                    }
                }
            }
        } else {
            // Hiding first clears any animation on the target, so it disappears at once.
            targetView.clearAnimation();
        }
        targetView.setVisibility(visibility);
    }

    /**
     * if showing the view should animate, override this method
     *
     * @return default is false : no animate    true means animate
     */

    public boolean isAnimate() {
        return false;
    }
}
