package saturn.topic.detail;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.saturn.core.view.SaturnCommonErrorView;
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A community list page whose first page comes back empty offers a retry, and a failed one the no-network retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class BasePageFragmentTest {

    public static class ListPage extends BasePageFragment<BaseModel> {
        List<BaseModel> answer;
        int fetches;

        @Override
        public PageFetcher<BaseModel> createDataSource() {
            return new PageFetcher<BaseModel>() {
                @Override
                protected List<BaseModel> fetch(PageModel pageModel) {
                    fetches++;
                    return answer;
                }
            };
        }

        @Override
        public BaseItemAdapter<BaseModel> createAdapter() {
            return null;
        }

        @Override
        public PageModel.PageMode getMode() {
            return PageModel.PageMode.CURSOR;
        }
    }

    private static String shownMessage(ListPage page) throws InterruptedException {
        for (long end = ScreenSteps.deadline(); page.errorView.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        SaturnCommonErrorView errorView = page.errorView;
        return errorView.getVisibility() == View.VISIBLE ? ((TextView) errorView.getChildAt(0)).getText().toString() : null;
    }

    private static ListPage show(List<BaseModel> answer) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ListPage page = new ListPage();
        page.answer = answer;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void emptyFirstPageOffersARetryThatLoadsAgain() throws Exception {
        ListPage page = show(Collections.<BaseModel>emptyList());
        assertEquals("暂无内容，点击重试", shownMessage(page));
        assertEquals(View.GONE, page.recyclerView.getVisibility());

        page.errorView.performClick();
        for (long end = ScreenSteps.deadline(); page.fetches < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, page.fetches);
    }

    @Test
    public void failedFirstPageShowsTheNoNetworkView() throws Exception {
        ListPage page = show(null);
        assertEquals("网络不给力，点击重试", shownMessage(page));
    }

    @Test
    public void failedPullToRefreshLetsTheNextOneLoad() throws Exception {
        ListPage page = show(null);
        shownMessage(page);
        for (int pull = 1; pull <= 2; pull++) {
            page.onRefresh();
            for (long end = ScreenSteps.deadline(); (page.fetches < 1 + pull || page.isRefreshing()) && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(1 + pull, page.fetches);
        }
    }
}
