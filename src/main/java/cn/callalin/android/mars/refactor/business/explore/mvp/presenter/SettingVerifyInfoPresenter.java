/*
 * Shows a verification status row and opens verification from it. bind hides the row for
 * logged-out users or a VERIFY_SUCCESS status. Otherwise it attaches the click handler, stores the
 * status in verifyStatus and calls updateStatusView. That method sets the row's texts from string
 * resources, then asks loadCertificationMessage to fetch a summary whose certification message, if
 * present, replaces that text. A listener registered in the constructor repeats the
 * store-and-update step on each status change, so the field holds the status from the latest
 * listener event or visible bind.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter;

import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MySettingVerifyInfoView;
import cn.callalin.android.mars.refactor.business.settings.http.MySettingJifenSummaryApi;
import cn.callalin.android.mars.refactor.business.settings.model.MySettingJifenSummaryModel;
import cn.callalin.android.mars.refactor.business.verify.activity.VerifyActivity;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class SettingVerifyInfoPresenter extends MvpPresenter<MySettingVerifyInfoView, BaseModel> {

    /**
     * Null until the first visible bind or status event; a null value takes the else branch on
     * click and launches verification.
     */
    private VerifyStatusManager.VerifyStatus verifyStatus;

    public SettingVerifyInfoPresenter(MySettingVerifyInfoView view) {
        super(view);
        // The listener field is initialized before this constructor body runs, because field
        // initializers execute right after super(view).
        VerifyStatusManager.getInstance().addListener(verifyStatusListener);
    }

    @Override
    public void bind(BaseModel baseModel) {
        // In this early return the field keeps its previous value and no click handler is
        // attached.
        if (!MarsUserManager.getInstance().isLoggedIn()
                || VerifyStatusManager.getInstance().getCurrentVerifyStatus() == VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS) {
            view.getView().setVisibility(View.GONE);
            return;
        } else {
            view.getView().setVisibility(View.VISIBLE);
            // Set on each visible bind, replacing the previous handler.
            bindClickListener();
        }

        // Bind and listener updates both assign this field.
        // The click handler and summary callback branch on it.
        verifyStatus = VerifyStatusManager.getInstance().getCurrentVerifyStatus();
        updateStatusView(VerifyStatusManager.getInstance().getCurrentVerifyStatus());
    }

    private void bindClickListener() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the stored field, not a fresh read. VERIFY_PROCESS shows the
                // reviewing dialog, NO_VERIFY logs an event and launches, and every other value,
                // null included, launches without the event.
                if (verifyStatus == VerifyStatusManager.VerifyStatus.VERIFY_PROCESS) {
                    showReviewingDialog();
                    MarsUtils.onEvent("认证信息-我的-审核中");
                } else {
                    if (verifyStatus == VerifyStatusManager.VerifyStatus.NO_VERIFY) {
                        MarsUtils.onEvent("认证信息-我的-未认证");
                    }
                    // launchVerification re-reads the manager's current status, so a stale field
                    // holding another value still cannot open verification while a review is in
                    // process.
                    launchVerification();
                }
            }
        });
    }

    private VerifyStatusManager.VerifyStatusChangeListener verifyStatusListener
            = new VerifyStatusManager.VerifyStatusChangeListener() {
        @Override
        public void onVerifyStatusChanged(VerifyStatusManager.VerifyStatus verifyStatus) {
            // Stored first, so the click handler and the summary response both see the new status.
            SettingVerifyInfoPresenter.this.verifyStatus = verifyStatus;
            updateStatusView(verifyStatus);
        }
    };

    private void updateStatusView(VerifyStatusManager.VerifyStatus verifyStatus) {
        // Null is handled as NO_VERIFY. For example, VERIFY_PROCESS shows the verifying text with
        // the in-process string and hides the plain status text. NO_VERIFY, VERIFY_NEED_COMPLETE
        // and VERIFY_FAILED do the opposite, each with its own string, and VERIFY_SUCCESS hides
        // the row.
        verifyStatus = verifyStatus == null ? VerifyStatusManager.VerifyStatus.NO_VERIFY : verifyStatus;
        switch (verifyStatus) {
            case NO_VERIFY:
                view.setVisibility(View.VISIBLE);
                view.getStatusText().setVisibility(View.VISIBLE);
                view.getStatusVerifyingText().setVisibility(View.GONE);
                view.getStatusText().setText(StringUtils.getString(R.string.my_verify_status_null));
                break;
            case VERIFY_NEED_COMPLETE:
                view.setVisibility(View.VISIBLE);
                view.getStatusText().setVisibility(View.VISIBLE);
                view.getStatusVerifyingText().setVisibility(View.GONE);
                view.getStatusText().setText(StringUtils.getString(R.string.my_verify_status_need_complete));
                break;
            case VERIFY_PROCESS:
                view.setVisibility(View.VISIBLE);
                view.getStatusText().setVisibility(View.GONE);
                view.getStatusVerifyingText().setVisibility(View.VISIBLE);
                view.getStatusVerifyingText().setText(StringUtils.getString(R.string.my_verify_status_process));
                break;
            case VERIFY_SUCCESS:
                view.setVisibility(View.GONE);
                break;
            case VERIFY_FAILED:
                view.setVisibility(View.VISIBLE);
                view.getStatusText().setVisibility(View.VISIBLE);
                view.getStatusVerifyingText().setVisibility(View.GONE);
                view.getStatusText().setText(StringUtils.getString(R.string.my_verify_status_failed));
                break;
            default:
                break;
        }

        // Runs for every status; after VERIFY_SUCCESS hides the row, the visibility check inside
        // stops the request.
        loadCertificationMessage();
    }

    private void showReviewingDialog() {
        // A null positive-button listener lets the button simply dismiss the dialog.
        new AlertDialog.Builder(view.getContext())
                .setTitle("温馨提示")
                .setMessage("您的资料已经提交审核，审核时间为1个工作日，遇周末会顺延2天，请耐心等待审核结果。")
                .setPositiveButton("我知道了", null)
                .show();
    }

    private void launchVerification() {
        if (VerifyStatusManager.getInstance().getCurrentVerifyStatus() != VerifyStatusManager.VerifyStatus.VERIFY_PROCESS) {
            VerifyActivity.launch(view.getContext(), "certicif_myPage");
        }
    }

    private void loadCertificationMessage() {
        // Only a visible row fetches, so each call from bind or a status change that leaves the
        // row shown starts one summary request.
        if (view.getVisibility() != View.VISIBLE) return;

        HttpApiHelper.execute(new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // The result of request() arrives here as Object and is cast to the summary model.
                handleSummary((MySettingJifenSummaryModel) data);
            }

            @Override
            public Object request() throws Exception {
                return loadSummary();
            }

            public MySettingJifenSummaryModel loadSummary() throws Exception {
                return new MySettingJifenSummaryApi().loadJifenSummary();
            }

            public void handleSummary(MySettingJifenSummaryModel summaryModel) {
                // A null model or an empty message leaves the resource text set by
                // updateStatusView. Otherwise the message goes into the verifying text when
                // verifyStatus is VERIFY_PROCESS at response time, or else into the plain status
                // text, with the other text hidden.
                if (summaryModel != null) {
                    String message = summaryModel.getCertificationMessage();
                    if (!StringUtils.isEmpty(message)) {
                        if (verifyStatus == VerifyStatusManager.VerifyStatus.VERIFY_PROCESS) {
                            view.getStatusText().setVisibility(View.GONE);
                            view.getStatusVerifyingText().setVisibility(View.VISIBLE);
                            view.getStatusVerifyingText().setText(message);
                        } else {
                            view.getStatusText().setVisibility(View.VISIBLE);
                            view.getStatusVerifyingText().setVisibility(View.GONE);
                            view.getStatusText().setText(message);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                if (code != -401) { // -401 skips the default error handling
                    super.onError(code, message, response);
                }
            }
        });
    }
}
