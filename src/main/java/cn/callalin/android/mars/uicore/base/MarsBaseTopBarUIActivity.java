package cn.callalin.android.mars.uicore.base;

import android.view.View;

import cn.callalin.android.mars.uicore.uiinterface.LoadingUI;
import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog;
import cn.callalin.android.mars.uicore.view.loadview.LoadViewUI;
import cn.callalin.android.mars.uicore.view.loadview.OnLoadViewListener;

/**
 * 与MarsBaseTopBarActivity相比，该类多了loading界面
 */
public abstract class MarsBaseTopBarUIActivity extends MarsBaseTopBarActivity implements LoadingUI {
    /**
     * Works as in MarsBaseTopBarBackUIActivity. showEmptyView shows loading, showLoadingView shows
     * no data, and dismissLoadingDialog shows the network error, each after hiding the content.
     */
    public LoadViewUI loadView;
    public CustomColorProgressDialog progressDialog;

    /**
     * 获取loadView的id
     */
    public int getLoadViewId() {
        return 2131364658;
    }

    @Override
    public void showEmptyView() {
        if (loadView != null) {
            hideLoadingView();//隐藏整个界面
            loadView.showLoading();
        }
    }

    @Override
    public void showRetryView() {

        if (getLoadingTargetView() == null) {
            setVisibilityAnimated(contentView, View.VISIBLE);
        } else {
            setVisibilityAnimated(getLoadingTargetView(), View.VISIBLE);
        }
    }

    @Override
    public void showLoadingView() {
        if (loadView != null) {
            hideLoadingView();
            loadView.showNoData();
        }
    }

    @Override
    public void showLoadingDialog() {
        if (loadView != null) {
            loadView.hide();
        }
    }

    @Override
    public void hideLoadingView() {

        if (getLoadingTargetView() == null) {
            setVisibilityAnimated(contentView, View.GONE);
        } else {
            setVisibilityAnimated(getLoadingTargetView(), View.GONE);
        }
    }

    @Override
    public void hideContent() {
        // Dismisses the progress dialog if it is showing, also while the activity is finishing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMessage(String message) {
        showMessage(message, true);
    }

    @Override
    public void showContent() {
        // Hides the load view, then makes the content visible again.
        showLoadingDialog();
        showRetryView();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        loadView = (LoadViewUI) findViewById(getLoadViewId());
        if (loadView != null) {
            loadView.setOnLoadViewListener(new OnLoadViewListener() {
                @Override
                public void onRetry() {
                    MarsBaseTopBarUIActivity.this.onRetry();
                }
            });
        }
        topBar = topBarView;
        initTopBar();
    }

    /** The load view's retry; the first version's loading gate checks again here. */
    public void onRetry() {
        reload();
    }

    @Override
    public void showMessage(String message, boolean cancellable) {
        // Created on first use and reused afterwards. The cancellable flag also sets touch-outside
        // dismissal.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new CustomColorProgressDialog(this);
        }
        progressDialog.setCancelable(cancellable);
        progressDialog.setCanceledOnTouchOutside(cancellable);
        progressDialog.setMessage(message);
        progressDialog.show();
    }


    @Override
    public void hideRetryView() {
        showErrorMessage("请稍候...");
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadView != null) {
            hideLoadingView();
            loadView.showNetError();
        }
    }

    // Shows the loading state; the screens call it before each load.
    @Override
    public void hideEmptyView() {
        if (loadView != null) {
            hideLoadingView();
            loadView.showLoading();
        }
    }

    public void showNoData() {
        showLoadingView();
    }

    public void showProgressDialog() {
        showMessage("请稍候...", true);
    }

    public void showProgressDialog(String message) {
        showMessage(message, false);
    }

    public void dismissProgressDialog() {
        hideLoading();
    }

    // the first version's screens set their own back-and-title adapter here
    public cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleAdapter topBarBackTitleAdapter;

    // The first version's screens' names: a progress dialog while they load or send, and the
    // load view's fail and hidden states.
    public void showLoading() {
        showMessage("请稍候...", true);
    }

    public void showLoadingWithMessage(String message) {
        showMessage(message, false);
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showLoadFailView() {
        if (loadView != null) {
            loadView.showNetError();
        }
    }

    public void hideLoadView() {
        if (loadView != null) {
            loadView.hide();
        }
    }

    // The first version's screens: the top bar under their name, set up in initTopBar once it is
    // bound; their page finishes in onPageLoaded (listeners) and onPageReady once afterViews has
    // run; while they publish a page the content waits behind the load view, which goes once it
    // is shown; resetPageState starts their paging over (the base keeps none).
    public cn.callalin.android.mars.uicore.view.topbarview.TopBarView topBar;

    public void initTopBar() {
    }

    @Override
    public void init() {
        super.init();
        onPageLoaded();
        onPageReady();
    }

    public void onPageLoaded() {
    }

    public void onPageReady() {
    }

    public void showErrorView() {
        showLoadFailView();
    }

    public void onPublishStart() {
    }

    public void onPublishEnd() {
        hideLoadView();
    }

    public void resetPageState() {
    }
}
