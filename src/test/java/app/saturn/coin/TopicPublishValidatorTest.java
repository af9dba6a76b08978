package app.saturn.coin;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicActivity;
import navigation.ChannelHistoryStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The new-topic page checks what was typed before it publishes. */
@RunWith(RobolectricTestRunner.class)
public class TopicPublishValidatorTest {

    @Test
    public void aTooShortTextIsNotPublished() {
        ChannelHistoryStore.openNewTopic(new NewTopicParams.Builder(100, 34239L).build());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OwnerNewTopicActivity page = Robolectric.buildActivity(OwnerNewTopicActivity.class, intent).setup().get();
        page.publishFragment.contentView.setText("结冰");
        page.findViewById(R.id.tv_public).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("内容不能少于4个字", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.finish();
    }
}
