package saturn.ask;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import adapter.ListAdapter2;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageLoader;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

/** A community list refreshed while its next page is still loading shows the fresh first page alone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class AsyncListFragmentTest {

    public static class ListPage extends AsyncListFragment<String> {
        final CountDownLatch nextPageGate = new CountDownLatch(1);
        volatile int firstPages;
        final AtomicInteger nextPageCalls = new AtomicInteger();
        volatile boolean nextPageReturned;

        @Override
        public int getLayoutResId() {
            return R.layout.saturn__fragment_base_async_list;
        }

        @Override
        public ListAdapter2<String> createPaginator() {
            return new ListAdapter2<String>() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return new View(parent.getContext());
                }
            };
        }

        @Override
        public PageFetcher<String> createPageFetcher() {
            return new PageFetcher<String>() {
                @Override
                protected List<String> fetch(PageModel pageModel) {
                    if (pageModel.getPage() == PageLoader.createDefaultPageModel(getMode()).getPage()) {
                        return Collections.singletonList(++firstPages == 1 ? "first" : "fresh");
                    }
                    if (nextPageCalls.getAndIncrement() > 0) {
                        return Collections.emptyList();
                    }
                    try {
                        nextPageGate.await(60, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        return null;
                    }
                    nextPageReturned = true;
                    return Collections.singletonList("second");
                }
            };
        }

        @Override
        public PageModel.PageMode getMode() {
            return PageModel.PageMode.PAGE;
        }

        @Override
        public void showLoadMoreView(View bottomView) {
        }

        @Override
        public void showNetworkErrorView() {
        }

        @Override
        public void showRetryView() {
        }

        @Override
        public void showEmptyView() {
        }

        @Override
        public void showLoadingView() {
        }
    }

    private static void waitFor(ListPage page, String item) throws InterruptedException {
        for (long end = ScreenSteps.deadline(); !page.lfa.getData().contains(item) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void refreshDuringLoadMoreDropsTheOldNextPage() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ListPage page = new ListPage();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(page, "first");

        page.onLoadingMore();
        page.onRefreshRequested(true);
        waitFor(page, "fresh");
        page.nextPageGate.countDown();
        for (long end = ScreenSteps.deadline(); !page.nextPageReturned && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Collections.singletonList("fresh"), page.lfa.getData());
    }
}
