/*
 * Sends an analytics event when a daily question view is clicked, using the club id, tag id and
 * category name captured at construction.
 */
package app.discovery;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.discovery.views.DailyQuestionView;

import app.analytics.EventTracker;

public class DailyQuestionClickListener implements View.OnClickListener {
    public final DailyQuestionView dailyQuestionView;
    public final long clubId;
    public final String tagId;
    public final String categoryName;

    public DailyQuestionClickListener(DailyQuestionView dailyQuestionView, long clubId, String tagId, String categoryName) {
        this.dailyQuestionView = dailyQuestionView;
        this.clubId = clubId;
        this.tagId = tagId;
        this.categoryName = categoryName;
    }

    @Override
    public void onClick(View v) {
        // The club id is passed as its decimal string, e.g. 42 becomes "42"; the stored view
        // itself is never read by the click.
        EventTracker.track(String.valueOf(clubId), tagId, categoryName);
    }
}
