/*
 * Shows up to three pinned notices as rows and wires a click listener to each shown row. bind
 * resets rows two and three, then fills titles for min(size, 3) notices. setupNoticeClicks then
 * attaches listeners using the same clamped count. The listeners call back into the private
 * logTopClick through the static logTopClickFrom, which logs the model's tag id, tag type and
 * topic id.
 */
package ui;

import android.view.View;

import app.presenter.BasePresenter2;

import cn.callalin.android.saturn.core.topiclist.mvp.model.TopTopicViewModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.TopTopicView;

import statistics.StatisticsLogger;

public class TopTopicPresenter extends BasePresenter2<TopTopicView, TopTopicViewModel> {

    /**
     * These are the row counts that both switches match on after the list size is clamped to
     * three.
     */
    public static final int NOTICE_COUNT_ONE = 1;
    public static final int NOTICE_COUNT_TWO = 2;
    public static final int NOTICE_COUNT_THREE = 3;

    public TopTopicPresenter(TopTopicView view) {
        super(view);
    }

    @Override
    public void bind(TopTopicViewModel model) {
        // A null model or notice list leaves the rows as they were.
        if (model == null || model.noticeList == null) {
            return;
        }
        // Row one is shown when there is at least one notice and rows two and three are reset to
        // GONE, so a reused view drops extra rows. Beyond three notices only the first three are
        // shown.
        view.getNotice1().setVisibility(model.noticeList.isEmpty() ? View.GONE : View.VISIBLE);
        view.getNotice2().setVisibility(View.GONE);
        view.getNotice3().setVisibility(View.GONE);
        // Five notices clamp to 3, so rows one to three get the titles of notices 0, 1 and 2. An
        // empty list matches no case, so no title is set and row one stays GONE.
        switch (Math.min(model.noticeList.size(), NOTICE_COUNT_THREE)) {
            case NOTICE_COUNT_ONE:
                view.getNotice1().getText().setText(model.noticeList.get(0).getTitle());
                break;
            case NOTICE_COUNT_TWO:
                view.getNotice2().getText().setText(model.noticeList.get(1).getTitle());
                view.getNotice2().setVisibility(View.VISIBLE);
                view.getNotice1().getText().setText(model.noticeList.get(0).getTitle());
                break;
            case NOTICE_COUNT_THREE:
                view.getNotice3().getText().setText(model.noticeList.get(2).getTitle());
                view.getNotice3().setVisibility(View.VISIBLE);
                view.getNotice2().getText().setText(model.noticeList.get(1).getTitle());
                view.getNotice2().setVisibility(View.VISIBLE);
                view.getNotice1().getText().setText(model.noticeList.get(0).getTitle());
                break;
        }
        setupNoticeClicks(model);
    }

    /**
     * The cases fall through from the highest count down so that each shown row gets a listener.
     * With two notices, rows two and one are wired; with zero, no case matches.
     */
    private void setupNoticeClicks(TopTopicViewModel model) {
        switch (Math.min(model.noticeList.size(), NOTICE_COUNT_THREE)) {
            case NOTICE_COUNT_THREE:
                view.getNotice3().setOnClickListener(new Notice3ClickListener(this, model));
                // fall through
            case NOTICE_COUNT_TWO:
                view.getNotice2().setOnClickListener(new Notice2ClickListener(this, model));
                // fall through
            case NOTICE_COUNT_ONE:
                view.getNotice1().setOnClickListener(new TopTopicNoticeClickListener(this, model));
                break;
        }
    }

    /**
     * Logs only when the model carries tag data. Any exception is printed and swallowed so a click
     * handler does not fail because of logging.
     */
    private void logTopClick(TopTopicViewModel model, long topicId) {
        try {
            if (model != null && model.tagDetailJsonData != null) {
                StatisticsLogger.logEvent("标签页-点击置顶帖",
                        String.valueOf(model.tagDetailJsonData.getTagId()),
                        String.valueOf(model.tagDetailJsonData.getTagType()),
                        String.valueOf(topicId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This static bridge lets listeners in the package reach the private logTopClick on a given
     * presenter.
     */
    public static void logTopClickFrom(TopTopicPresenter presenter, TopTopicViewModel model, long topicId) {
        presenter.logTopClick(model, topicId);
    }
}
