package cn.callalin.android.saturn.core.topiclist.activity;

import android.os.Looper;
import android.view.View;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.saturn.core.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagDetailParams;
import wechat.ProgressDialogFactory;

import static cn.callalin.android.mars.ScreenSteps.find;
import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The community's tag pages: a tag loads from the server, is shared and subscribed; search opens. */
@RunWith(RobolectricTestRunner.class)
public class TagPagesTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
    }

    @Test
    public void tagLoadsThenSubscribeAndUnsubscribeSwapTheIcons() throws Exception {
        TagDetailActivity page = openTag(34501);
        assertNotNull(findText(page.navigationBar, "科二技巧"));
        assertEquals(View.VISIBLE, page.subscribeView.getVisibility());

        page.subscribeView.performClick();
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.subscribeView.getVisibility());
        assertEquals(View.VISIBLE, page.subscribeSuccessView.getVisibility());

        page.subscribeSuccessView.performClick();
        assertEquals(View.VISIBLE, page.subscribeView.getVisibility());
        assertEquals(View.GONE, page.subscribeSuccessView.getVisibility());
    }

    @Test
    public void shareIconOffersTheLoadedTag() throws Exception {
        TagDetailActivity page = openTag(34096);
        page.shareView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("shareDialog"));
    }

    @Test
    public void askTagSearchIconOpensTheCommunitySearch() {
        AskTagActivity.start(org.robolectric.RuntimeEnvironment.getApplication(), 34096, "学车问答", null);
        AskTagActivity page = Robolectric.buildActivity(AskTagActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertNotNull(findText(page.getWindow().getDecorView(), "学车问答"));
        View search = find(page.getWindow().getDecorView(),
                view -> shadowOf(view).getOnClickListener() instanceof ProgressDialogFactory);
        search.performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static TagDetailActivity openTag(long tagId) throws InterruptedException {
        TagDetailActivity page = Robolectric.buildActivity(TagDetailActivity.class,
                new android.content.Intent().putExtra(TagDetailActivity.EXTRA_PARAMS, new TagDetailParams(tagId))).setup().get();
        waitFor(() -> page.tagDetailJsonData != null);
        return page;
    }
}
