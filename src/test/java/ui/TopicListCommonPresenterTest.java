package ui;

import android.content.Intent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import cn.callalin.android.saturn.core.refactor.detail.activity.TopicDetailActivity;
import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;
import cn.callalin.android.saturn.core.topiclist.mvp.view.TopicListCommonView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import topic.TagUtils;
import viewfactory.ViewTypeFactory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A topic row of the community's lists, made as the lists make it (ViewTypeFactory). */
@RunWith(RobolectricTestRunner.class)
public class TopicListCommonPresenterTest {

    @Test
    public void aTagOpensItsPageAndTheReplyCountAndTheRowTheTopic() {
        TagDetailJsonData tag = new TagDetailJsonData();
        tag.setTagId(34096);
        tag.setLabelName("科目二");
        TopicListJsonData topic = new TopicListJsonData();
        topic.setTopicId(501);
        topic.setCommentCount(2);
        topic.setTagList(Collections.singletonList(tag));
        int type = TopicItemViewModel.TopicItemType.ITEM_TOPIC_COMMON.ordinal();
        PresenterView view = ViewTypeFactory.createView(new FrameLayout(RuntimeEnvironment.getApplication()), type);
        BasePresenter2 presenter = ViewTypeFactory.createPresenter(view, type, "test");
        presenter.bind(TagUtils.buildItemModel(topic, 0, "test", 0L, true, false, false, 0L));

        ((TopicListCommonView) view).getTags().getChildAt(0).performClick();
        Intent tagPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TagDetailActivity.class.getName(), tagPage.getComponent().getClassName());

        ((TopicListCommonView) view).countView.performClick();
        Intent topicPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topicPage.getComponent().getClassName());
        assertEquals(501, topicPage.getLongExtra(TopicDetailActivity.EXTRA_TOPIC_ID, 0));

        view.getView().performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(501, opened.getLongExtra(TopicDetailActivity.EXTRA_TOPIC_ID, 0));
    }
}
