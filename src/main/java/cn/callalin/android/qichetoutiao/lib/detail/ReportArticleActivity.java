/*
 * Lets the user report an article. The static start checks the network and opens the screen with
 * the article id; onCreate checks that id, sets up the views and loads report reasons in the
 * background through LoadReasonsTask. Each reason becomes a tappable view whose tag holds the
 * reason text, and tapping it adds or removes that text in selectedReasons. Submit joins the
 * selected reasons with "@" and sends them with the trimmed description through ReportTask. Both
 * tasks open one shared progress dialog when they start and dismiss it when they finish; a failed
 * or empty load closes the screen, a successful report closes it, and a failed report keeps it
 * open.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import util.ScreenUtil;
import cn.callalin.android.core.utils.ToastUtils;

import api.ReportApi;

import app.detail.ActivityGestureListener;
import app.detail.ReasonClickListener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.NoSaveStateBaseActivity;
import cn.callalin.android.qichetoutiao.lib.widget.ActionScrollView;

import java.util.ArrayList;
import java.util.List;

import cipher.CipherUtils;

import task.ApiTask;
import cn.callalin.android.core.config.BackgroundExecutor;

public class ReportArticleActivity extends NoSaveStateBaseActivity implements View.OnClickListener {
    public EditText descView;
    public ProgressDialog dialog;
    /**
     * Read from the intent extra with -1 as the default; any value of 0 or less makes onCreate
     * show a toast and finish.
     */
    public long articleId;
    public ActionScrollView scrollView;
    public ViewGroup container;
    /**
     * Reason strings in the order they were selected, without duplicates because selectReason
     * checks contains first; joinReasons keeps this order.
     */
    public List<String> selectedReasons;
    /**
     * Scaled touch slop read in onCreate and handed out through accessTouchSlop.
     */
    public int touchSlop;
    /**
     * Stays disabled until addReasonViews has added reasons, so submit cannot be pressed before
     * any reason exists.
     */
    public View submitButton;

    /**
     * With no network it only shows a toast and returns, so no activity is started.
     */
    public static void start(Activity activity, long articleId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show("没有网络，暂时不能举报哦~");
            return;
        }
        Intent intent = new Intent(activity, ReportArticleActivity.class);
        intent.putExtra("qc_extra_article_id", articleId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Uses the same fade pair that finish applies, so entering and leaving the screen look the
        // same.
        activity.overridePendingTransition(R.anim.toutiao__fade_in, R.anim.toutiao__fade_out);
    }

    // Accessors used by the listener and task classes.
    public static int accessTouchSlop(ReportArticleActivity activity) {
        return activity.touchSlop;
    }

    public static EditText accessDescView(ReportArticleActivity activity) {
        return activity.descView;
    }

    public static void accessDismissProgress(ReportArticleActivity activity) {
        activity.dismissProgress();
    }

    public static void accessShowReportSucceeded(ReportArticleActivity activity) {
        activity.showReportSucceeded();
    }

    public static void accessShowReportFailed(ReportArticleActivity activity) {
        activity.showReportFailed();
    }

    public static void accessAddReasonViews(ReportArticleActivity activity, String[] reasons) {
        activity.addReasonViews(reasons);
    }

    public static void accessShowLoadError(ReportArticleActivity activity, Exception ex) {
        activity.showLoadError(ex);
    }

    public static void accessShowProgress(ReportArticleActivity activity, String msg) {
        activity.showProgress(msg);
    }

    public static void accessToggleReason(ReportArticleActivity activity, View v) {
        activity.toggleReason(v);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to come after super.finish() for the exit animation to
        // apply to this closing.
        overridePendingTransition(R.anim.toutiao__fade_in, R.anim.toutiao__fade_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The empty check must stay before joinReasons, which reads index 0 and would throw on an
        // empty list.
        if (id == R.id.title_bar_right) {
            if (CollectionUtils.isEmpty(this.selectedReasons)) {
                ToastUtils.show("还没有选择呢~");
                return;
            }
            // Example: selectedReasons ["A", "B", "C"] gives "A@B@C", and a single "A" gives just
            // "A".
            String reasonText = joinReasons(selectedReasons);
            String desc = descView.getText().toString().trim();
            // The task copies the id, joined reasons and description at click time, so later taps
            // do not change a report already sent.
            BackgroundExecutor.execute(new ReportTask(this, this.articleId, reasonText, desc));
        } else if (id == R.id.title_bar_left) {
            // Closes an open dialog before finishing, so none is left showing over an activity
            // that is going away.
            dismissProgress();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = this.getIntent().getLongExtra("qc_extra_article_id", -1L);
        if (articleId <= 0L) {
            ToastUtils.show("文章id错误~");
            finish();
            return;
        }
        // Created before loadData, because addReasonViews calls toggleReason, which writes to this
        // list.
        selectedReasons = new ArrayList<String>();
        setContentView(R.layout.toutiao__activity_article_report);
        int statusBarBgColor = getResources().getColor(R.color.toutiao__detail_status_bar_bg);
        // The status bar color and light status bar mode change only when both the resource flag
        // and isDarkModeSupported are true; otherwise the default detail color is kept.
        if (getResources().getBoolean(R.bool.show_dark_model_in_article_detail_with_miui) && CipherUtils.isDarkModeSupported()) {
            statusBarBgColor = getResources().getColor(R.color.toutiao__title_bar_news_detail_background_color);
            ScreenUtil.setLightStatusBar(true, this);
        }
        setStatusBarColor(statusBarBgColor);
        container = (ViewGroup) findViewById(R.id.report_reason_container);
        descView = (EditText) findViewById(R.id.report_description);
        submitButton = findViewById(R.id.title_bar_right);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        findViewById(R.id.title_bar_left).setOnClickListener(this);
        scrollView = (ActionScrollView) findViewById(R.id.report_scrollview);
        // Taken from the application context, then passed on through accessTouchSlop.
        touchSlop = ViewConfiguration.get(getApplication()).getScaledTouchSlop();
        scrollView.setGestureDetector(createGestureDetector());
        // Runs last, after container and submitButton are assigned, because the task's callbacks
        // use both.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "举报页面";
    }

    /**
     * The first call creates an indeterminate, cancelable dialog. Later calls reuse it and only
     * change the message, so loading and reporting share one dialog.
     */
    private void showProgress(String msg) {
        if (dialog == null) {
            dialog = ProgressDialog.show(this, null, msg, true, true);
        } else {
            dialog.setMessage(msg);
            dialog.show();
        }
    }

    /**
     * Does nothing if no dialog was ever created or it is already hidden, so it can be called from
     * any path.
     */
    private void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void loadData() {
        BackgroundExecutor.execute(new LoadReasonsTask(this));
    }

    /**
     * Each reason view is inserted at index i, so reasons keep the server's order ahead of any
     * children already in the container. LoadReasonsTask only calls this with a non-empty array,
     * so getChildAt(0) below is the first reason view.
     */
    private void addReasonViews(String[] reasons) {
        View.OnClickListener clickListener = new ReasonClickListener(this);
        for (int i = 0, size = reasons.length; i < size; i++) {
            View view = createReasonView(reasons[i], clickListener);
            container.addView(view, i);
        }
        // Preselects the first reason so a report can be sent right away. Example: reasons ["X",
        // "Y"] leave selectedReasons as ["X"] and X's view selected.
        toggleReason(container.getChildAt(0));
        submitButton.setEnabled(true);
    }

    private void selectReason(String reason) {
        if (!selectedReasons.contains(reason)) {
            selectedReasons.add(reason);
        }
    }

    private void deselectReason(String reason) {
        // Removes by equals; since selectReason blocks duplicates, this removes the only copy.
        selectedReasons.remove(reason);
    }

    /**
     * Requires a non-empty list; onClick checks this before calling.
     */
    private String joinReasons(List<String> reasons) {
        StringBuilder sb = new StringBuilder();
        sb.append(reasons.get(0));
        for (int i = 1, size = reasons.size(); i < size; i++) {
            sb.append("@").append(reasons.get(i));
        }
        return sb.toString();
    }

    /**
     * The tag set in createReasonView holds the reason text. Flipping the view's selected state
     * and updating the list together keeps the two matched.
     */
    private void toggleReason(View v) {
        String reason = (String) v.getTag();
        boolean selected = v.isSelected();
        v.setSelected(!selected);
        if (selected) {
            deselectReason(reason);
        } else {
            selectReason(reason);
        }
    }

    private GestureDetector createGestureDetector() {
        return new GestureDetector(ReportArticleActivity.this, new ActivityGestureListener(this));
    }

    private View createReasonView(String reason, View.OnClickListener listener) {
        LayoutInflater flater = getLayoutInflater();
        // The container is passed only so the item gets its layout params; attachToRoot is false
        // because addReasonViews adds the view at a chosen index.
        TextView view = (TextView) flater.inflate(R.layout.toutiao__article_report_item, container, false);
        view.setText(reason);
        // The tag is what toggleReason reads back to know which reason was tapped.
        view.setTag(reason);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Fetches the reason list and, through get(), fills the activity or closes it on error.
     */
    private static class LoadReasonsTask extends ApiTask<ReportArticleActivity, String[]> {
        public LoadReasonsTask(ReportArticleActivity reportArticleActivity) {
            super(reportArticleActivity);
        }

        @Override
        public String[] request() throws Exception {
            return new ReportApi().loadReasons();
        }

        @Override
        public void onApiSuccess(String[] result) {
            // A null or empty array is treated as a failure and sent to onApiFailure, which closes
            // the screen.
            if (result != null && result.length > 0) {
                get().addReasonViews(result);
            } else {
                onApiFailure(new Exception("数据为空"));
            }
        }

        @Override
        public void onApiFailure(Exception ex) {
            // A load error leaves nothing to report, so showLoadError shows a toast and finishes
            // the activity.
            super.onApiFailure(ex);
            get().showLoadError(ex);
        }

        @Override
        public void onApiFinished() {
            // Dismisses the dialog opened by onApiStarted.
            super.onApiFinished();
            get().dismissProgress();
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            get().showProgress("正在加载...");
        }
    }

    private void showLoadError(Exception ex) {
        ToastUtils.show("获取举报数据失败~");
        finish();
    }

    /**
     * Sends one report with the values fixed at click time; the result tells whether the server
     * accepted it.
     */
    private static class ReportTask extends ApiTask<ReportArticleActivity, Boolean> {

        public long articleId;
        public String reason;
        public String description;

        public ReportTask(ReportArticleActivity reportArticleActivity, long articleId, String reason, String description) {
            super(reportArticleActivity);
            this.articleId = articleId;
            this.reason = reason;
            this.description = description;
        }

        @Override
        public void onApiFailure(Exception ex) {
            super.onApiFailure(ex);
            get().showReportFailed();
        }

        @Override
        public void onApiSuccess(Boolean result) {
            // A false result goes the same way as an exception, through onApiFailure to the
            // failure toast.
            if (result.booleanValue()) {
                get().showReportSucceeded();
            } else {
                onApiFailure(new Exception("举报失败~"));
            }
        }

        @Override
        public void onApiFinished() {
            super.onApiFinished();
            get().dismissProgress();
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            get().showProgress("正在举报...");
        }

        @Override
        public Boolean request() throws Exception {
            return new ReportApi().report(articleId, reason, description);
        }
    }

    /**
     * Closes the screen only after a successful report.
     */
    private void showReportSucceeded() {
        ToastUtils.show("举报成功，感谢您的建议!");
        finish();
    }

    /**
     * Does not finish, so the selected reasons and description stay in place and submit can be
     * pressed again.
     */
    private void showReportFailed() {
        ToastUtils.show("举报失败，是不是网络不太好呢亲~");
    }
}
