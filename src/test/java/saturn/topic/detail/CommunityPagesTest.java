package saturn.topic.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.core.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.core.refactor.comment.view.CommentAskView;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.core.refactor.detail.activity.TopicDetailActivity;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.saturn.core.refactor.detail.view.OwnerTopicDetailReplyAskView;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.owners.publish.OwnerNewAskTopicActivity;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicParams;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.core.activity.UrlRouter;
import app.user.ui.TopicListFragment;
import app.user.ui.UserReplyFragment;
import navigation.ChannelHistoryStore;
import topic.TopicListBuilder;

import static cn.callalin.android.mars.ScreenSteps.find;
import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.ScreenSteps.signInCoach;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community's pages against the server: a topic with its replies and a reply to it, a new
 * topic, a new question (unsolved until its best answer is chosen), a search, the community's links.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPagesTest {

    private static List<String> replies(TopicDetailActivity page) {
        List<String> replies = new ArrayList<>();
        for (TopicDetailBaseViewModel row : page.fragment.adapter.getData()) {
            if (row.isReply()) {
                replies.add(((TopicDetailCommonCommentViewModel) row).getCommentListJsonData().getContent());
            }
        }
        return replies;
    }

    /** The titles the question tag's tab (AskTagSubTab's name) lists. */
    private static List<String> titles(String tab) {
        List<String> titles = new ArrayList<>();
        for (TopicItemViewModel row : TopicListBuilder.buildTagTopics(new PageModel(PageModel.PageMode.CURSOR, 50), 34096L, tab)) {
            titles.add(((TopicListCommonViewModel) row).topicData.getTitle());
        }
        return titles;
    }

    @Test
    public void topicShowsItsRepliesAndTakesOne() throws Exception {
        ApiServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SaturnFacade.getInstance().openTopicDetail(host, 501);
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> page.fragment.adapter != null && replies(page).size() >= 2);
        assertEquals("科目二倒车入库总是压线怎么办？", page.fragment.adapter.getData().get(0).topic.getTitle());
        assertEquals("先看后视镜里的库角，再打满方向", replies(page).get(0));
        View list = page.fragment.recyclerView;
        waitFor(() -> findText(list, "全部回复") != null);
        View answer = find(list, view -> view instanceof CommentAskView
                && findText(view, "先看后视镜里的库角，再打满方向") != null);
        assertEquals("王教练", ((CommentAskView) answer).getUserName().getText().toString());

        waitFor(() -> page.fragment.replyPresenter != null);
        OwnerTopicDetailReplyAskView bar = page.fragment.replyPresenter.getReplyAskView();
        bar.input.setText("方向盘回正要及时");
        bar.sendButton.performClick();
        waitFor(() -> replies(page).contains("方向盘回正要及时"));
        assertEquals("", bar.input.getText().toString());

        // 采纳: the question's best answer is kept by the server, so after the reload no answer offers it
        View second = find(list, view -> view instanceof CommentAskView && findText(view, "车身离库边一米时慢一点") != null);
        ((CommentAskView) second).getBestAnswerButton().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        page.finish();
        SaturnFacade.getInstance().openTopicDetail(host, 501);
        TopicDetailActivity again = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> again.fragment.adapter != null && replies(again).size() >= 3
                && find(again.fragment.recyclerView, view -> view instanceof CommentAskView) != null);
        assertNull(find(again.fragment.recyclerView, view -> view instanceof CommentAskView
                && ((CommentAskView) view).getBestAnswerButton().getVisibility() == View.VISIBLE));
        assertEquals(702, TopicAskExtraJsonData.from(again.fragment.adapter.getData().get(0).topic.getExtraData()).getBestAnswer().getCommentId());
        assertTrue(titles("SOLVED").contains("科目二倒车入库总是压线怎么办？"));
        again.finish();
    }

    /** Publishes a topic of the type to the tag on the page that the community opens for it. */
    private static void publish(int topicType, long tagId, String title, String content) throws Exception {
        ApiServer.start();
        ChannelHistoryStore.openNewTopic(new NewTopicParams.Builder(topicType, tagId).build());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ((EditText) page.findViewById(R.id.et_title)).setText(title);
        ((EditText) page.findViewById(R.id.et_content)).setText(content);
        page.findViewById(R.id.tv_public).performClick();
        waitFor(page::isFinishing);
    }

    @Test
    public void newTopicIsPublishedToItsTag() throws Exception {
        publish(100, 34239L, "冬季练车防滑", "早上路面结冰，先热车再出发");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SaturnFacade.getInstance().openSearch(host);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        search.searchView.setText("防滑");
        find(search.getWindow().getDecorView(), view -> view instanceof TextView && !(view instanceof EditText)
                && "搜索".contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()).performClick();
        waitFor(() -> search.adapter.getCount() == 1);
        TopicListCommonViewModel found = (TopicListCommonViewModel) search.adapter.getItem(0);
        assertEquals("冬季练车防滑", found.topicData.getTitle());
    }

    @Test
    public void newQuestionIsUnsolved() throws Exception {
        publish(105, 34096L, "夜间路考怎么换灯光？", "会车时远光还是近光");
        assertTrue(titles("UNSOLVED").contains("夜间路考怎么换灯光？"));
        assertFalse(titles("SOLVED").contains("夜间路考怎么换灯光？"));
    }

    @Test
    public void myTopicsListTheCoachsOwnOnly() throws Exception {
        ApiServer.start();
        signInCoach();
        publish(100, 34239L, "倒库口诀分享", "先看库角再回正");
        UrlRouter.navigate(RuntimeEnvironment.getApplication(), ChannelHistoryStore.URL_USER_TOPICS);
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TopicListFragment mine = (TopicListFragment) page.getSupportFragmentManager().getFragments().get(0);
        List<String> titles = new ArrayList<>();
        waitFor(() -> {
            titles.clear();
            if (mine.getContentAdapter() == null || mine.getContentAdapter().getData() == null) {
                return false;
            }
            for (TopicItemViewModel row : mine.getContentAdapter().getData()) {
                titles.add(((TopicListCommonViewModel) row).topicData.getTitle());
            }
            return titles.contains("倒库口诀分享");
        });
        // the seeded topics are by others
        assertFalse(titles.contains("科目二倒车入库总是压线怎么办？") || titles.contains("雨天练车注意事项") || titles.contains("本周六加开倒库练习"));
    }

    @Test
    public void communityLinksOpenTheirPages() throws Exception {
        signInCoach();
        UrlRouter.navigate(RuntimeEnvironment.getApplication(), "http://saturn.nav.callalin.cn/user/replyList");
        Intent replies = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserReplyFragment.class.getName(), replies.getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        UrlRouter.navigate(RuntimeEnvironment.getApplication(), "http://saturn.nav.callalin.cn/topic/publish?topicType=105");
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OwnerNewAskTopicActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(34096, ((OwnerNewTopicParams) ask.getSerializableExtra(OwnerNewAskTopicActivity.NEW_TOPIC_PARAMS_OWNER)).tagId);
        UrlRouter.navigate(RuntimeEnvironment.getApplication(), "http://saturn.nav.callalin.cn/topic/detail?topicId=502");
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(502, topic.getLongExtra(TopicDetailActivity.EXTRA_TOPIC_ID, 0));
    }
}
