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
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicActivity;
import navigation.ChannelHistoryStore;

import static cn.callalin.android.mars.ScreenSteps.find;
import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The community's pages against the server: a topic with its replies and a reply to it, a new topic, a search. */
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
        again.finish();
    }

    @Test
    public void newTopicIsPublishedToItsTag() throws Exception {
        ApiServer.start();
        ChannelHistoryStore.openNewTopic(new NewTopicParams.Builder(100, 34239L).build());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OwnerNewTopicActivity page = Robolectric.buildActivity(OwnerNewTopicActivity.class, intent).setup().get();
        page.publishFragment.titleView.setText("冬季练车防滑");
        page.publishFragment.contentView.setText("早上路面结冰，先热车再出发");
        page.findViewById(R.id.tv_public).performClick();
        waitFor(page::isFinishing);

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
}
