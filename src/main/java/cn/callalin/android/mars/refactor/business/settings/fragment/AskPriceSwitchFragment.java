/*
 * Lets a user see and flip the ask-price switch, which has three states: open, closed by the user,
 * and auto-closed. Loading starts with a background fetch of the current state, which DataUtils
 * maps to AskPriceSwitchStatus and stores in the shared status field; updateView then draws that
 * state. A tap logs an event for the current state and sends the opposite wish to the server:
 * false when OPEN, true otherwise. A successful reply flips status locally without fetching again.
 * Both tasks cancel any earlier task of their kind before starting, so only the newest request of
 * each kind is running.
 */
package cn.callalin.android.mars.refactor.business.settings.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils;
import cn.callalin.android.mars.refactor.business.ranking.RankingLogHelper;
import cn.callalin.android.mars.refactor.business.settings.http.SettingHttpHelper;
import cn.callalin.android.mars.coach.business.my.settings.model.AskPriceSwitchModel;
import cn.callalin.android.mars.refactor.business.settings.utils.DataUtils;
import cn.callalin.android.mars.coach.common.model.SetStatusModel;
import cn.callalin.android.ui.framework.tips.TipsType;
import cn.callalin.android.ui.framework.view.EmptyView;

import cn.callalin.android.ui.framework.tips.helper.TipsHelper;

import cn.callalin.android.ui.framework.task.AsyncTaskUtils;

/**
 * 询价是否开启
 */
public class AskPriceSwitchFragment extends MarsAsyncLoadFragment {

    private TextView textButton;
    private FrameLayout statusButton;
    private ImageView imageButton;
    /**
     * The switch request in flight, if any; it is cancelled before a new one starts.
     */
    private SetSwitchTask setSwitchTask;

    /**
     * Assigned when the status load succeeds and changed by toggleStatus. The click handler and
     * submitSwitch both read it to decide what to send.
     */
    private AskPriceSwitchStatus status;
    private TextView statusTipsText;
    private TextView tipsText;
    /**
     * Created on the first submit and reused on later ones; it is dismissed once the set request
     * returns.
     */
    private ProgressDialog progressDialog2;
    /**
     * The status load in flight; initData cancels it before starting a new one.
     */
    private GetSwitchStatusTask getSwitchStatusTask;

    @Override
    protected void onStartLoading() {
        initData();
    }

    @Override
    protected void onInflated(View view, Bundle bundle) {
        initView();

        bindClickListener();
    }

    private void initView() {
        statusButton = (FrameLayout) findViewById(R.id.status_button);
        textButton = (TextView) findViewById(R.id.text_button);
        imageButton = (ImageView) findViewById(R.id.image_button);
        statusTipsText = (TextView) findViewById(R.id.status_tips);
        tipsText = (TextView) findViewById(R.id.tips);
    }

    private void bindClickListener() {
        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The event depends on the state before the tap: tapping OPEN turns it off,
                // AUTO_CLOSE reopens it, and CLOSE turns it on.
                switch (status) {
                    case OPEN:
                        RankingLogHelper.logEnrollInquiryOff();
                        break;
                    case AUTO_CLOSE:
                        RankingLogHelper.logEnrollInquiryReopen();
                        break;
                    case CLOSE:
                        RankingLogHelper.logEnrollInquiryOn();
                        break;
                }

                submitSwitch();
            }
        });
    }

    private void initData() {
        // The loading tip stays up until handleStatusResult hides it, whatever the result.
        TipsHelper.showTips(contentView, TipsType.LOADING);

        // Cancelling first matters when the error view's refresh calls initData again, so that two
        // loads cannot both write status.
        AsyncTaskUtils.cancel(getSwitchStatusTask);
        getSwitchStatusTask = new GetSwitchStatusTask();
        getSwitchStatusTask.execute();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_ask_price_switch;
    }

    /**
     * OPEN shows the image button and hides the text button. Both closed states show the text
     * button with their own label and message. INVISIBLE rather than GONE keeps the hidden
     * button's layout space, so the layout does not jump between states.
     */
    private void updateView(AskPriceSwitchStatus status) {
        switch (status) {
            case OPEN:
                imageButton.setVisibility(View.VISIBLE);
                textButton.setVisibility(View.INVISIBLE);

                tipsText.setText(R.string.ask_price_tips);

                statusTipsText.setText(R.string.ask_price_open);
                break;
            case CLOSE:
                imageButton.setVisibility(View.INVISIBLE);
                textButton.setVisibility(View.VISIBLE);

                tipsText.setText(R.string.ask_price_tips);
                textButton.setText(R.string.ask_price_click_open);

                statusTipsText.setText(R.string.ask_price_close_by_user);
                break;
            case AUTO_CLOSE:
                imageButton.setVisibility(View.INVISIBLE);
                textButton.setVisibility(View.VISIBLE);

                tipsText.setText(R.string.ask_price_tips_reopen);
                textButton.setText(R.string.ask_price_click_re_open);
                statusTipsText.setText(R.string.ask_price_close_by_server);
                break;
            default:
                break;
        }
    }

    /**
     * Only two outcomes exist: OPEN becomes CLOSE, and CLOSE or AUTO_CLOSE becomes OPEN. This
     * matches submitSwitch, which sends true for both closed states.
     */
    private void toggleStatus() {
        if (status == AskPriceSwitchStatus.OPEN) {
            status = AskPriceSwitchStatus.CLOSE;
        } else {
            status = AskPriceSwitchStatus.OPEN;
        }
        updateView(status);
    }

    private void submitSwitch() {
        if (progressDialog2 == null) {
            progressDialog2 = new ProgressDialog(getActivity());
            progressDialog2.setTitle("正在提交");
            progressDialog2.setMessage("请稍候...");
        }
        progressDialog2.show();

        // A fast second tap cancels the earlier request, so only the last request's result reaches
        // handleSetResult.
        AsyncTaskUtils.cancel(setSwitchTask);
        setSwitchTask = new SetSwitchTask();
        // The value sent is the wished state, the opposite of the current one. For example, OPEN
        // sends false and AUTO_CLOSE sends true.
        if (status == AskPriceSwitchStatus.OPEN) {
            setSwitchTask.execute(false);
        } else {
            setSwitchTask.execute(true);
        }
    }

    public enum AskPriceSwitchStatus {
        OPEN,
        CLOSE,
        AUTO_CLOSE,
    }

    private class GetSwitchStatusTask extends AsyncTask<Void, Void, AskPriceSwitchModel> {
        protected AskPriceSwitchModel requestStatus(Void... params) {
            return SettingHttpHelper.getAskPriceStatus();
        }

        /**
         * A null model counts as a failed load. It shows the network-error image, and a refresh on
         * that view runs initData again.
         */
        protected void handleStatusResult(AskPriceSwitchModel model) {
            super.onPostExecute(model);

            TipsHelper.hideTips(contentView, TipsType.LOADING);
            if (model == null) {
                EmptyTipsUtils.showEmptyWithImage(contentView, R.drawable.mars__load_net_error, new EmptyView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initData();
                    }
                });
                return;
            }

            // Status is only assigned here after a successful load.
            status = DataUtils.resolveSwitchStatus(model);
            updateView(status);
        }

        @Override
        protected AskPriceSwitchModel doInBackground(Void... params) {
            return requestStatus(params);
        }

        @Override
        protected void onPostExecute(AskPriceSwitchModel askPriceSwitchModel) {
            handleStatusResult(askPriceSwitchModel);
        }
    }

    private class SetSwitchTask extends AsyncTask<Boolean, Void, SetStatusModel> {
        protected SetStatusModel requestSwitch(Boolean... params) {
            // A call without an argument yields null, which handleSetResult reports as a network
            // error.
            if (params == null || params.length <= 0) {
                return null;
            }

            return SettingHttpHelper.updateAskPriceStatus(params[0]);
        }

        protected void handleSetResult(SetStatusModel model) {
            // The dialog is dismissed on every path before a toast is shown.
            if (model == null) {
                progressDialog2.dismiss();
                ToastUtils.showToast("网络异常，请稍后重试");
                return;
            }

            progressDialog2.dismiss();
            // Local state changes only when the server reports success; a refused change leaves
            // status and the view as they were.
            if (model.isSuccess()) {
                toggleStatus();
            } else {
                ToastUtils.showToast("提交失败，请稍后重试...");
            }
        }

        @Override
        protected SetStatusModel doInBackground(Boolean... params) {
            return requestSwitch(params);
        }

        @Override
        protected void onPostExecute(SetStatusModel s) {
            handleSetResult(s);
        }
    }

}
