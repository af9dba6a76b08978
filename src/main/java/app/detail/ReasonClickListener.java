package app.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.detail.ReportArticleActivity;

public class ReasonClickListener implements View.OnClickListener {

    public final ReportArticleActivity activity;

    public ReasonClickListener(ReportArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReportArticleActivity.accessToggleReason(activity, v);
    }
}
