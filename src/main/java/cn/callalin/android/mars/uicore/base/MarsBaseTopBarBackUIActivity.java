package cn.callalin.android.mars.uicore.base;

import android.os.Build;
import android.support.design.widget.Snackbar;
import android.view.View;

import cn.callalin.android.mars.uicore.uiinterface.LoadingUI;
import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog;
import cn.callalin.android.mars.uicore.view.loadview.LoadViewUI;
import cn.callalin.android.mars.uicore.view.loadview.OnLoadViewListener;

/**
 * Adds a load view and a progress dialog. Read each body, not the name, to see which state it
 * shows.
 */
public abstract class MarsBaseTopBarBackUIActivity extends MarsBaseTopBarBackActivity implements LoadingUI {
    public LoadViewUI loadView;
    // the load view under the name the first version's screens use
    public LoadViewUI noDataView;
    public CustomColorProgressDialog progressDialog;
    // the top bar adapter a first-version screen sets up itself
    public cn.callalin.android.mars.uicore.adapter.topbar.TopBarCommonAdapter topBarViewAdapter;

    /**
     * 获取loadView的id
     */
    public int getLoadViewId() {
        return 2131364658;
    }


    /**
     * Hides the content area, then puts the load view into its loading state.
     */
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
        showLoadingDialog();
        showRetryView();
    }

    @Override
    public void bindViews() {
        // super.bindViews runs first, so the shell and content layouts are attached before the
        // load view is looked up.
        super.bindViews();
        loadView = (LoadViewUI) findViewById(getLoadViewId());
        // The load view is optional. Without it, the load-view methods do nothing.
        if (loadView != null) {
            loadView.setOnLoadViewListener(new OnLoadViewListener() {
                @Override
                public void onRetry() {
                    MarsBaseTopBarBackUIActivity.this.onRetry();
                }
            });
        }
        noDataView = loadView;
        findViews();
        topBar = topBarView;
        initTopBar();
    }

    // The first version's screens: the top bar under their name, set up in initTopBar once it is
    // bound; their list's id; their extras read in loadStateFromBundle; the load view's no-data
    // and error states under their names.
    public cn.callalin.android.mars.uicore.view.topbarview.TopBarView topBar;

    public void initTopBar() {
    }

    public int getListViewId() {
        return 0;
    }

    @Override
    public void readExtras(android.os.Bundle extras) {
        loadStateFromBundle(extras);
    }

    public void loadStateFromBundle(android.os.Bundle bundle) {
    }

    public void showEmpty() {
        showNoDataView();
    }

    public void showLoadError() {
        showLoadFailView();
    }

    // The first version's screens look up their own views here, once the content is attached.
    public void findViews() {
    }

    // The first version's search screens show and hide their result list through these.
    public void hideResultList() {
    }

    public void showResultList() {
    }

    public void onSearchStart() {
    }

    public void hideNoDataView() {
        if (loadView != null) {
            loadView.hide();
        }
    }

    @Override
    public void showMessage(String message, boolean cancellable) {
        // No dialog once the activity is finishing, or destroyed on API 17 and later, where
        // isDestroyed exists. Showing it then would throw.
        if (!isFinishing() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            if (progressDialog == null) {
                progressDialog = new CustomColorProgressDialog(this);
            }
            progressDialog.setCancelable(cancellable);
            progressDialog.setCanceledOnTouchOutside(cancellable);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    @Override
    public void hideRetryView() {
        // Shows a cancellable progress dialog with a wait message.
        showErrorMessage("请稍候...");
    }

    // the progress dialog under the names the first version's screens call
    public void showProgressDialog(String message) {
        showMessage(message, true);
    }

    public void showProgressDialog() {
        showProgressDialog("请稍候...");
    }

    // the retry view under the name the train invites call it
    public void showErrorView() {
        showRetryView();
    }

    public void dismissProgressDialog() {
        hideContent();
    }

    public void dismissProgress() {
        dismissProgressDialog();
    }

    public void showFieldError(android.widget.EditText field, String message) {
        field.setError(message);
        field.requestFocus();
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadView != null) {
            hideLoadingView();
            loadView.showNetError();
        }
    }

    /**
     * 显示提示信息
     *
     * @param view    view
     * @param content 提示信息
     */
    public void showSnackbar(View view, String content) {
        showSnackbar(view, content, Snackbar.LENGTH_LONG);
    }

    /**
     * 显示提示信息
     *
     * @param view     view
     * @param content  提示信息
     * @param duration 提示信息的持续时间
     */
    public void showSnackbar(View view, String content, int duration) {
        Snackbar.make(view, content, duration).show();
    }

    // Puts the load view in its loading state; the screens call it before each load. The content
    // stays: a screen whose load view lies in its own layout (getLoadViewId) shows it there.
    @Override
    public void hideEmptyView() {
        if (loadView != null) {
            loadView.showLoading();
        }
    }

    // The load view's no-data state, as hideEmptyView its loading state.
    public void showNoDataView() {
        if (loadView != null) {
            loadView.showNoData();
        }
    }

    // The first version's screens' names: a progress dialog while they load or send, and the
    // load view's fail and hidden states.
    public void onStartLoading() {

    }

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

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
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

    // The first version's list screens: the content, the load view's error state, and the
    // load view's retry, which reloads.
    public void showContentView() {
        showContent();
    }

    public void showNetErrorView() {
        dismissLoadingDialog();
    }

    public void showLoadFailedView() {
        showNetErrorView();
    }

    public void onLoadEmpty() {

    }

    public void onLoadSuccess() {

    }

    public void onRetry() {
        reload();
    }

    // the wait dialog under the names the first version's invite screen calls
    public void showWaitingDialog() {
        showLoading();
    }

    public void dismissWaitingDialog() {
        hideLoading();
    }

    // The first version's screens finish their page in two more steps once afterViews has run:
    // onPageLoaded (run by super.init) binds their listeners, onPageReady starts what waits for
    // the bound page.
    @Override
    public void init() {
        super.init();
        onPageReady();
    }

    public void onPageReady() {
    }

    public void showLoadingDialog(String message, boolean cancelable) {
        showMessage(message, cancelable);
    }
}
