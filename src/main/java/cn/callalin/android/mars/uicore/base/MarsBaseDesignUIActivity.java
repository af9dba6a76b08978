/*
 * Adds load-state and progress-dialog handling to the design base activity. After the base setup
 * it looks up an optional LoadViewUI. The loading, error and empty states hide the views in
 * visibleViews and show the matching load view screen. showContentState hides the load view and
 * shows those views again. Retry taps are forwarded to onRetry. When the layout has no load view,
 * the state calls do nothing. One progress dialog is created on first use and then reused.
 */
package cn.callalin.android.mars.uicore.base;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog;
import cn.callalin.android.mars.uicore.view.loadview.LoadViewUI;
import cn.callalin.android.mars.uicore.view.loadview.OnLoadViewListener;

import java.util.ArrayList;
import java.util.List;

public abstract class MarsBaseDesignUIActivity extends MarsBaseDesignActivity {

    protected LoadViewUI loadView;
    /**
     * 用于{@link #hideVisibleViews()} and {@link #showVisibleViews()}
     */
    protected List<View> visibleViews;

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void setupViews() {
        // super runs first so the content layout is inflated before the load view is looked up;
        // visibleViews starts as a new empty list on every setupViews call.
        super.setupViews();
        visibleViews = new ArrayList<>();

        // A subclass can point getLoadViewId at another id; if no view matches, loadView stays
        // null and all state methods skip it.
        loadView = (LoadViewUI) findViewById(getLoadViewId());
        if (loadView != null) {
            loadView.setOnLoadViewListener(new OnLoadViewListener() {
                            public void onRetry() {
                    MarsBaseDesignUIActivity.this.onRetry();
                }
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数据加载状态处理
    ///////////////////////////////////////////////////////////////////////////
    public void showLoading2() {
        if (loadView != null) {
            hideVisibleViews();
            loadView.showLoading();
        }
    }

    public void showError() {
        if (loadView != null) {
            hideVisibleViews();
            loadView.showNetError();
        }
    }

    public void showEmpty() {
        if (loadView != null) {
            hideVisibleViews();
            loadView.showNoData();
        }
    }

    /**
     * Only hides the load view; content hidden by a state method stays gone until showVisibleViews
     * or showContentState runs.
     */
    public void hideLoadView() {
        if (loadView != null) {
            loadView.hide();
        }
    }

    public void showVisibleViews() {
        setViewsVisibility(getVisibleViews(), View.VISIBLE);
    }

    public void hideVisibleViews() {
        setViewsVisibility(getVisibleViews(), View.GONE);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 进度框
    ///////////////////////////////////////////////////////////////////////////
    private CustomColorProgressDialog loadingDialog;

    public void showWaitingDialog() {
        showWaitingDialogWithMessage("请稍候...");
    }

    public void showWaitingDialogWithMessage(String message) {
        showProgressDialog(message, true);
    }

    /**
     * The dialog is built once; each call sets cancelable, touch-outside cancel and the message
     * again before showing it.
     */
    public void showProgressDialog(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new CustomColorProgressDialog(this);
        }

        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.setMessage(message);

        loadingDialog.show();
    }

    public void dismissWaitingDialog() {
        // Before the first show no dialog exists, so this does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showContentState() {
        hideLoadView();
        showVisibleViews();
    }

    ///////////////////////////////
    // 保护方法, 子类可以进行重写
    ///////////////////////////////
    // The load view's retry button reloads through this.
    public void onRetry() {
    }

    protected int getLoadViewId() {
        return R.id.mars__load_view;
    }

    /**
     * 子类可重写, 默认返回false
     */
    protected boolean isVisibleViewsEnabled() {
        return false;
    }

    private List<View> getVisibleViews() {
        if (CollectionUtils.isNotEmpty(visibleViews)
                || !isVisibleViewsEnabled()) {
            return this.visibleViews;
        }

        return visibleViews;
    }

    /**
     * 对视图集合中的视图进行visibility设置
     *
     * @param views      视图集合
     * @param visibility 视图状态: GONE 和 VISIBLE的转换
     */
    protected void setViewsVisibility(List<View> views, int visibility) {
        // An empty list returns at once, so the state methods still work when a subclass adds no
        // views.
        if (CollectionUtils.isEmpty(views)) {
            return;
        }

        for (int i = 0; i < views.size(); i++) {
            views.get(i).setVisibility(visibility);
        }
    }

}
