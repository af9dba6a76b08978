/*
 * Activity base without a top bar that drives a LoadViewUI and a CustomColorProgressDialog through
 * the LoadingUI methods. bindViews only looks up the load view by id, so if the layout lacks it,
 * every load-view call does nothing. The progress dialog is created on the first showMessage and
 * reused after that, and hideContent dismisses it. Several LoadingUI methods here have empty
 * bodies.
 */
package cn.callalin.android.mars.uicore.base;

import cn.callalin.android.mars.uicore.uiinterface.LoadingUI;
import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog;
import cn.callalin.android.mars.uicore.view.loadview.LoadViewUI;

/**
 * 与MarsBaseTopBarUIActivity相比，该类不带标题
 */
public abstract class MarsBaseUIActivity extends MarsBaseActivity implements LoadingUI {
    public LoadViewUI loadView;
    public CustomColorProgressDialog progressDialog;

    @Override
    public void bindViews() {
        // Does not call super.bindViews, whose MarsBaseActivity body is empty.
        loadView = (LoadViewUI) findViewById(2131364658);
    }

    @Override
    public void showEmptyView() {
        // The field is read once, so the null check and the call act on the same object.
        LoadViewUI loadView = this.loadView;
        if (loadView != null) {
            loadView.showLoading();
        }
    }

    @Override
    public void showLoadingDialog() {
        if (loadView != null) {
            loadView.hide();
        }
    }

    @Override
    public void hideContent() {
        // Dismisses whenever a dialog exists, whether or not it is showing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void hideRetryView() {
        showErrorMessage("请稍候...");
    }

    @Override
    public void showRetryView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showLoadingView() {
        if (loadView != null) {
            loadView.showNoData();
        }
    }

    @Override
    public void showMessage(String loadingText, boolean cancelable) {
        // Created on the first call. Later calls reuse it and only update whether it can be
        // cancelled and its message; with cancelable true, both back and an outside tap close it.
        if (progressDialog == null) {
            progressDialog = new CustomColorProgressDialog(this);
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.setMessage(loadingText);
        progressDialog.show();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void reload() {

    }


    @Override
    public void dismissLoadingDialog() {
        LoadViewUI loadView = this.loadView;
        if (loadView != null) {
            loadView.showNetError();
        }
    }


    @Override
    public void showErrorMessage(String message) {
        showMessage(message, true);

    }

    // Shows the loading state; the screens call it before each load.
    @Override
    public void hideEmptyView() {
        // Here this behaves the same as showEmptyView.
        if (loadView != null) {
            loadView.showLoading();
        }
    }
}
