package topic.detail;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.mars.coach.common.activity.MarsFSVideoActivity;
import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.saturn.core.refactor.detail.activity.TopicDetailActivity;
import cn.callalin.android.saturn.core.refactor.detail.view.OwnerTopicDetailAskView;
import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailCommonView;
import profile.UserProfileActivity;

import static cn.callalin.android.mars.ScreenSteps.find;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The topic's own row on its page: its reply count opens the topic's replies, a reward its page, its video the player; a question's asker opens their profile. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailRowTest {

    @Test
    public void topicRowShowsItsRepliesAndOpensThem() throws Exception {
        ApiServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SaturnFacade.getInstance().openTopicDetail(host, 502);
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> page.fragment.recyclerView != null
                && find(page.fragment.recyclerView, view -> view instanceof TopicDetailCommonView) != null);
        TopicDetailCommonView row = (TopicDetailCommonView) find(page.fragment.recyclerView, view -> view instanceof TopicDetailCommonView);
        assertEquals("雨天练车注意事项", row.titleView.getText().toString());
        assertEquals("5条回复", row.replyView.getText().toString());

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
        page.finish();
    }

    @Test
    public void questionRowOpensItsAsker() throws Exception {
        ApiServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SaturnFacade.getInstance().openTopicDetail(host, 501);
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> page.fragment.recyclerView != null
                && find(page.fragment.recyclerView, view -> view instanceof OwnerTopicDetailAskView) != null);
        OwnerTopicDetailAskView row = (OwnerTopicDetailAskView) find(page.fragment.recyclerView, view -> view instanceof OwnerTopicDetailAskView);
        assertEquals("张同学", row.askerView.getText().toString());

        row.askerView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), opened.getComponent().getClassName());
        page.finish();
    }
}
