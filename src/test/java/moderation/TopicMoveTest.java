package moderation;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import com.alibaba.fastjson.JSON;

import apiserver.ApiServer;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import topic.TopicListBuilder;
import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.saturn.core.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.core.refactor.detail.activity.TopicDetailActivity;
import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailCommonView;
import cn.callalin.android.saturn.core.topiclist.activity.AskTagActivity;
import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;
import cn.callalin.android.saturn.core.topiclist.mvp.view.TopicListCommonView;
import cn.callalin.android.saturn.sdk.data.AskTagSubTab;
import saturn.ask.AskTagTabFragment;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import static cn.callalin.android.mars.ScreenSteps.find;
import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.ScreenSteps.opened;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A moderator's topic menu (the topic page's 管理): 移动 to other tags through the tag search; 加精华
 * and 置顶, which the menu shows as set when opened again, a best question listed under 精华知识 and a
 * topic on top first on 教练之家; 屏蔽, after which the lists leave the topic out.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicMoveTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    private static List<Long> tagsOf(long topicId) {
        List<Long> tags = new ArrayList<>();
        Thread load = new Thread(() -> {
            try {
                for (TagDetailJsonData tag : ModerationService.managerApi.getTopicTags(topicId)) {
                    tags.add(tag.getTagId());
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        load.start();
        try {
            load.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return tags;
    }

    private static View menuItem(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : findText(dialog.getWindow().getDecorView(), text);
    }

    /** Opens the topic's page and its 管理 menu. */
    private ActivityController<TopicDetailActivity> openMenu(Activity host, long topicId) throws InterruptedException {
        SaturnFacade.getInstance().openTopicDetail(host, topicId);
        ActivityController<TopicDetailActivity> page = Robolectric.buildActivity(TopicDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        screens.add(page);
        View list = page.get().fragment.recyclerView;
        waitFor(() -> find(list, view -> view instanceof TopicDetailCommonView) != null);
        ((TopicDetailCommonView) find(list, view -> view instanceof TopicDetailCommonView)).shareView.performClick();
        waitFor(() -> menuItem("移动") != null);
        return page;
    }

    /** Picks item in the dialog shown, then waits for the next one to show then. */
    private static void pick(String item, String then) throws InterruptedException {
        menuItem(item).performClick();
        waitFor(() -> menuItem(then) != null);
    }

    /** Opens the topic's page, picks 移动 in its 管理 menu and sets the topic's one tag in the search. */
    private void move(Activity host, long topicId, long tagId) throws InterruptedException {
        ActivityController<TopicDetailActivity> page = openMenu(host, topicId);
        menuItem("移动").performClick();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                opened(page.get(), SearchActivity.class.getName())).setup();
        screens.add(search);
        waitFor(() -> !search.get().foundTags.isEmpty());
        for (int i = 0; i < search.get().foundTags.size(); i++) {
            if (search.get().foundTags.get(i).getTagId() == tagId) {
                search.get().resultView.performItemClick(null, i, i);
            }
        }
        findText(search.get().getWindow().getDecorView(), "完成").performClick();
        waitFor(() -> tagsOf(topicId).contains(tagId) && ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    /** A new topic of the query's kind, with the title, as the server stores it; its id. */
    private static long create(Activity host, String query, String title) throws Exception {
        try (InputStream in = new URL(host.getString(R.string.mars__api_server) + "/api/open/topic/create.htm?" + query + "&title="
                + URLEncoder.encode(title, "UTF-8")).openStream()) {
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data").getLongValue("topicId");
        }
    }

    /** The titles of the topic rows that the list shows, in their order. */
    private static List<String> titles(View list) {
        List<String> titles = new ArrayList<>();
        find(list, view -> view instanceof TopicListCommonView && !titles.add(((TopicListCommonView) view).titleView.getText().toString()));
        return titles;
    }

    /** The list of the question tag's tab (AskTagSubTab's name), or null while it isn't made. */
    private static View tab(FragmentManager manager, String name) {
        for (Fragment fragment : manager.getFragments()) {
            View found = fragment instanceof AskTagTabFragment && name.equals(fragment.getArguments().getString(AskTagTabFragment.EXTRA_TAB_NAME))
                    ? fragment.getView() : tab(fragment.getChildFragmentManager(), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aQuestionMadeBestIsListedUnderTheBestTab() throws Exception {
        ApiServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        long topicId = create(host, "topicType=105&tagId=34096", "夜里练车看不清库线怎么办？");
        openMenu(host, topicId);
        pick("加精华", "加精华成功");
        SaturnFacade.getInstance().openAskTag(34096, AskTagSubTab.HIGHLIGHTED);
        ActivityController<AskTagActivity> page = Robolectric.buildActivity(AskTagActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        screens.add(page);
        // 精华知识 lists the question made best, and not the seeded one, which isn't
        waitFor(() -> tab(page.get().getSupportFragmentManager(), "HIGHLIGHTED") != null
                && titles(tab(page.get().getSupportFragmentManager(), "HIGHLIGHTED")).contains("夜里练车看不清库线怎么办？"));
        assertFalse(titles(tab(page.get().getSupportFragmentManager(), "HIGHLIGHTED")).contains("科目二倒车入库总是压线怎么办？"));
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTopicPutOnTopIsListedFirst() throws Exception {
        ApiServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        create(host, "topicType=100&tagId=34239", "周末练车场地开放");
        long topicId = create(host, "topicType=100&tagId=34239", "周末练车安排调整");
        openMenu(host, topicId);
        pick("置顶", "置顶成功");
        // 教练之家: the topic on top heads the list, above those before it, which aren't
        SaturnFacade.getInstance().openTagDetail(host, 34239, false);
        ActivityController<TagDetailActivity> page = Robolectric.buildActivity(TagDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        screens.add(page);
        waitFor(() -> !titles(page.get().getWindow().getDecorView()).isEmpty());
        assertEquals("周末练车安排调整", titles(page.get().getWindow().getDecorView()).get(0));
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void eachMoveSetsOnlyItsOwnTopicsTags() throws Exception {
        ApiServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        move(host, 502, 34501);
        move(host, 503, 34096);
        assertEquals(Collections.singletonList(34501L), tagsOf(502));
        assertEquals(Collections.singletonList(34096L), tagsOf(503));
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void bestAndTopStayAndAShieldedTopicLeavesTheLists() throws Exception {
        ApiServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String title = "周日夜间加练";
        long topicId = create(host, "topicType=100", title);
        openMenu(host, topicId);
        pick("加精华", "加精华成功");
        openMenu(host, topicId);
        pick("置顶", "置顶成功");
        openMenu(host, topicId);
        assertNotNull(menuItem("取消精华"));
        assertNotNull(menuItem("取消置顶"));

        pick("屏蔽", "所有人不可见");
        pick("所有人不可见", "广告");
        pick("广告", "屏蔽成功");
        assertEquals(0, new TopicListBuilder().loadTopics(new PageModel(PageModel.PageMode.CURSOR, 20), "keyword=" + title).size());
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }
}
