package topic.detail;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.mars.coach.common.activity.MarsFSVideoActivity;
import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.saturn.core.refactor.comment.view.CommentAskView;
import cn.callalin.android.saturn.core.refactor.detail.activity.TopicDetailActivity;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.saturn.core.refactor.detail.view.OwnerTopicDetailAskView;
import cn.callalin.android.saturn.core.refactor.detail.view.OwnerTopicDetailReplyAskView;
import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailCommonView;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import profile.UserProfileActivity;
import topic.TopicListBuilder;

import static cn.callalin.android.mars.ScreenSteps.find;
import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.ScreenSteps.finishBackgroundWork;
import static cn.callalin.android.mars.ScreenSteps.signInCoach;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic's own row on its page: its reply count (counted by the server) opens the topic's
 * replies, a reward its page, its video the player; its like counts once and stays; a question's
 * asker opens their profile and its 收藏 adds and takes out a favourite; an answer's like and
 * dislike stay when the page is opened again, and so does their undoing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TopicDetailRowTest {

    private static TopicDetailActivity open(long topicId) throws Exception {
        ApiServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SaturnFacade.getInstance().openTopicDetail(host, topicId);
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> page.fragment.recyclerView != null
                && find(page.fragment.recyclerView, view -> view instanceof TopicDetailCommonView) != null);
        return page;
    }

    private static <T> T row(TopicDetailActivity page, Class<T> type) {
        return type.cast(find(page.fragment.recyclerView, type::isInstance));
    }

    private static int replies(TopicDetailActivity page) {
        int replies = 0;
        for (TopicDetailBaseViewModel row : page.fragment.adapter.getData()) {
            replies += row.isReply() ? 1 : 0;
        }
        return replies;
    }

    @Test
    public void topicRowCountsItsRepliesAndOpensThem() throws Exception {
        TopicDetailActivity page = open(502);
        TopicDetailCommonView row = row(page, TopicDetailCommonView.class);
        assertEquals("雨天练车注意事项", row.titleView.getText().toString());
        int before = replies(page);
        assertEquals(before + "条回复", row.replyView.getText().toString());

        row.replyView.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(502, opened.getLongExtra(TopicDetailActivity.EXTRA_TOPIC_ID, 0));

        TextView reward = (TextView) row.rewardLayout.getChildAt(0);
        assertEquals("分享经验领积分", reward.getText().toString());
        reward.performClick();
        assertEquals(HTML5Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        row.getVideo().performClick();
        assertEquals(MarsFSVideoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // two replies: the row and the topic list count them
        waitFor(() -> page.fragment.replyPresenter != null);
        OwnerTopicDetailReplyAskView bar = page.fragment.replyPresenter.getReplyAskView();
        for (String reply : new String[]{"雨刷提前检查", "车距拉大一倍"}) {
            int shown = replies(page);
            bar.input.setText(reply);
            bar.sendButton.performClick();
            waitFor(() -> replies(page) == shown + 1);
        }
        page.fragment.recyclerView.scrollToPosition(0);
        waitFor(() -> row(page, TopicDetailCommonView.class) != null);
        assertEquals(before + 2 + "条回复", row(page, TopicDetailCommonView.class).replyView.getText().toString());
        TopicListCommonViewModel listed = (TopicListCommonViewModel) new TopicListBuilder()
                .loadTopics(new PageModel(PageModel.PageMode.CURSOR, 20), "keyword=雨天练车注意事项").get(0);
        assertEquals(before + 2, listed.topicData.getCommentCount());
        page.finish();
    }

    @Test
    public void topicLikeCountsOnceAndStays() throws Exception {
        signInCoach();
        TopicDetailActivity page = open(502);
        TopicDetailCommonView row = row(page, TopicDetailCommonView.class);
        int likes = Integer.parseInt(row.zanView.getText().toString());
        row.zanView.performClick();
        waitFor(row.zanView::isLiked);
        assertEquals(String.valueOf(likes + 1), row.zanView.getText().toString());
        row.zanView.performClick();
        page.finish();

        TopicDetailCommonView again = row(open(502), TopicDetailCommonView.class);
        assertTrue(again.zanView.isLiked());
        assertEquals(String.valueOf(likes + 1), again.zanView.getText().toString());
    }

    /** The question 501's first answer, as its page shows it when opened again (the server's work done). */
    private static CommentAskView answer() throws Exception {
        finishBackgroundWork();
        TopicDetailActivity page = open(501);
        waitFor(() -> find(page.fragment.recyclerView, view -> view instanceof CommentAskView
                && findText(view, "先看后视镜里的库角，再打满方向") != null) != null);
        return (CommentAskView) find(page.fragment.recyclerView, view -> view instanceof CommentAskView
                && findText(view, "先看后视镜里的库角，再打满方向") != null);
    }

    @Test
    public void answerLikeAndDislikeStayAndAreUndone() throws Exception {
        signInCoach();
        CommentAskView row = answer();
        int likes = Integer.parseInt(row.getZanButton().getText().toString());
        tap(row.getZanButton());
        row = answer();
        assertTrue(row.getZanButton().isSelected());
        assertEquals(String.valueOf(likes + 1), row.getZanButton().getText().toString());
        tap(row.getZanButton());
        row = answer();
        assertFalse(row.getZanButton().isSelected());
        assertEquals(String.valueOf(likes), row.getZanButton().getText().toString());

        tap(row.getTreadButton());
        row = answer();
        assertTrue(row.getTreadButton().isSelected());
        tap(row.getTreadButton());
        assertFalse(answer().getTreadButton().isSelected());
    }

    @Test
    public void questionRowOpensItsAskerAndKeepsItsFavourite() throws Exception {
        signInCoach();
        OwnerTopicDetailAskView row = row(open(501), OwnerTopicDetailAskView.class);
        assertEquals("张同学", row.askerView.getText().toString());
        row.askerView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), opened.getComponent().getClassName());

        assertEquals("收藏", row.favorView.getText().toString());
        row.favorView.performClick();
        waitFor(() -> "已收藏".contentEquals(row.favorView.getText()));
        OwnerTopicDetailAskView again = row(open(501), OwnerTopicDetailAskView.class);
        assertEquals("已收藏", again.favorView.getText().toString());
        again.favorView.performClick();
        waitFor(() -> "收藏".contentEquals(again.favorView.getText()));
    }
}
