/*
 * Base for async-loading fragments that adds one lazily created progress dialog and reports the
 * hosting activity's stat name. All the show methods go through showProgressDialog, which reuses a
 * single dialog across calls. hideLoading dismisses the dialog only while it is showing.
 * onStartLoading is overridden with an empty body, so the superclass's start-loading step is not
 * run.
 */
package cn.callalin.android.mars.core.refactor.fragment;

import android.support.v4.app.FragmentActivity;

import loader.AsyncLoadFragment;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public abstract class MarsAsyncLoadFragment extends AsyncLoadFragment {

    private CustomColorProgressDialog progressDialog;

    @Override
    protected void onStartLoading() {

    }

    public void showDefaultLoading() {
        showLoadingWithMessage(StringUtils.getString(R.string.mars__loading));
    }

    public void showLoadingWithMessage(String message) {
        showProgressDialog(message, true);
    }

    /**
     * If no dialog exists yet and the fragment has no activity, nothing is shown. Otherwise the
     * dialog is created once and updated in place, and the cancelable flag covers both back
     * presses and touches outside the dialog.
     */
    public void showProgressDialog(String message, boolean isCancelable) {
        if (progressDialog == null) {
            if (getActivity() == null) {
                return;
            }
            progressDialog = new CustomColorProgressDialog(getActivity());
        }
        progressDialog.setCancelable(isCancelable);
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Uses the host's stat name when the host is a BaseTitleActivity, and the superclass value
     * otherwise.
     */
    @Override
    public String getStatName() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseTitleActivity) {
            return ((BaseTitleActivity) activity).getStatName();
        }
        return super.getStatName();
    }

}
