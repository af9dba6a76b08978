/*
 * Fragment base that loads a model before showing content. The subclass layout is wrapped in a
 * FrameLayout together with a loading view and a network-error view. onStartLoading checks
 * connectivity first: with no network it shows the error view, otherwise it shows the loading view
 * and runs loadModel through HttpApiHelper. A non-null result hides the overlays, reveals the
 * content and goes to onModelLoaded. A failure shows the error view, whose button restarts the
 * whole sequence. Each phase is reported to setState, which does nothing here and is meant to be
 * overridden.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.NetErrorView;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.StartPageLoadingView;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import fragment.BaseMvpFragment;

/**
 * Description: 先加载数据, 再显示内容布局
 */
public abstract class MarsAsyncLoadFragment<T extends BaseModel> extends BaseMvpFragment {
    /**
     * State codes passed to setState.
     */
    public static final int LOADING = 0;
    public static final int LOADED = 1;
    public static final int LOAD_FAILED = 2;
    public static final int NO_NETWORK = 3;

    /**
     * Parent FrameLayout that holds the content, loading and network-error views stacked on top of
     * each other.
     */
    private FrameLayout contentContainer;
    private CustomColorProgressDialog progressDialog;
    private StartPageLoadingView loadingView;
    private NetErrorView netErrorView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is discarded. rootView is re-inflated with the FrameLayout as
        // its parent, so it gets FrameLayout layout params, and it is then added by hand. The
        // container's context is used, so the container must be non-null.
        super.onCreateView(inflater, container, savedInstanceState);
        contentContainer = new FrameLayout(container.getContext());
        rootView = inflater.inflate(getLayoutResId(), contentContainer, false);
        contentContainer.addView(rootView);
        return contentContainer;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // The overlays are created only when a context is available.
        if (getContext() != null) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            // 网络错误视图
            netErrorView = new NetErrorView(getContext());
            // Retrying calls onStartLoading, so the network check is repeated before a new request
            // is sent.
            netErrorView.setOnButtonClickListener(new NetErrorView.OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    onStartLoading();
                }
            });
            // 加载中视图
            loadingView = (StartPageLoadingView) inflater.inflate(R.layout.start_page_loading,
                    contentContainer, false);

            // 全部先隐藏, 根据条件决定显示哪个
            rootView.setVisibility(View.GONE);
            // Hiding all three views here means no state is visible until onStartLoading chooses
            // one.
            netErrorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            // 添加到FrameLayout中
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The loading view keeps the layout params it was inflated with, while the error view
            // is stretched to fill the frame. Being added last, the error view is drawn on top.
            contentContainer.addView(loadingView);
            contentContainer.addView(netErrorView, params);
        }
    }

    public void showLoading() {
        showLoadingMessage(StringUtils.getString(R.string.mars__loading));
    }

    public void showLoadingMessage(String msg) {
        showProgressDialog(msg, true);
    }

    /**
     * The dialog is created once and then reused. If no activity is attached when it is first
     * needed, the call does nothing. cancelable controls both back-key cancelling and
     * touch-outside cancelling.
     */
    public void showProgressDialog(String message, boolean cancelable) {
        if (progressDialog == null) {
            if (getActivity() == null)
                return;
            progressDialog = new CustomColorProgressDialog(getActivity());
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Dismisses the dialog only when it exists and is showing.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStartLoading() {
        // The request is sent only when checkNetwork returns true; otherwise checkNetwork has
        // already shown the error state.
        if (checkNetwork()) {
            setState(LOADING);
            // 加载构建model的数据
            HttpApiHelper.execute(new HttpCallback<T>() {
                @Override
                public void onSuccess(T model) {
                    handleModel(model);
                }

                @Override
                public T request() throws Exception {
                    return doLoad();
                }

                public T doLoad() throws Exception {
                    return loadModel();
                }

                // A null model changes nothing here. The loading view stays up and the last state
                // reported remains LOADING.
                public void handleModel(T model) {
                    if (model != null) {
                        setState(LOADED);
                        if (netErrorView.getVisibility() == View.VISIBLE) {
                            netErrorView.setVisibility(View.GONE);
                        }
                        loadingView.setVisibility(View.GONE);
                        rootView.setVisibility(View.VISIBLE);
                        onModelLoaded(model);
                    }
                }

                @Override
                public void onError(int errorCode, String message, ApiResponse response) {
                    // Base error handling runs first. Then the loading view is hidden and the
                    // error view shown, onLoadFailed gets the details, and LOAD_FAILED is reported
                    // last. rootView stays hidden from the network check.
                    super.onError(errorCode, message, response);
                    loadingView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.VISIBLE);
                    onLoadFailed(errorCode, message, response);
                    setState(LOAD_FAILED);
                }
            });
        }
    }

    /**
     * When offline, the error view is shown, the content hidden and NO_NETWORK reported. When
     * online, the loading view is shown. In both cases the content stays hidden until a model
     * arrives.
     */
    private boolean checkNetwork() {
        boolean hasNetwork = true;
        if (!NetworkUtils.isNetworkConnected()) {
            // 无网络
            netErrorView.setVisibility(View.VISIBLE);
            rootView.setVisibility(View.GONE);
            setState(NO_NETWORK);
            hasNetwork = false;
        } else {
            // 显示加载中布局
            loadingView.setVisibility(View.VISIBLE);
            rootView.setVisibility(View.GONE);
        }
        return hasNetwork;
    }

    /**
     * By default the failure message is shown as a toast; override to change this.
     */
    protected void onLoadFailed(int errorCode, String message, ApiResponse response) {
        ToastUtils.showToast(message);
    }

    /**
     * Empty hook. Subclasses override it to react to LOADING, LOADED, LOAD_FAILED or NO_NETWORK.
     */
    protected void setState(int state) {
    }

    /**
     * 子类实现加载代码
     *
     * @return the BaseModel built.
     */
    protected abstract T loadModel() throws InternalException, ApiException, HttpException;

    /**
     * Model加载完成
     *
     * @param model the model loaded.
     */
    protected abstract void onModelLoaded(T model);
}
