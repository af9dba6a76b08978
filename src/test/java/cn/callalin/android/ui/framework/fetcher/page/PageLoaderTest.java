package cn.callalin.android.ui.framework.fetcher.page;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.callalin.android.mars.ScreenSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Paging of the PageLoader: which page each request names, and when it stops. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageLoaderTest {

    private final List<String> requests = new ArrayList<>();
    private final List<String> results = new ArrayList<>();

    private PageLoader<String> loader(PageModel.PageMode mode, final List<List<String>> pages) {
        PageFetcher<String> source = new PageFetcher<String>() {
            @Override
            public List<String> fetch(PageModel pageModel) {
                int index = requests.size();
                requests.add(pageModel.getPageMode() == PageModel.PageMode.PAGE ? "page " + pageModel.getPage() : "cursor " + pageModel.getCursor());
                pageModel.setNextPageCursor("c" + (index + 1));
                return index < pages.size() ? pages.get(index) : null;
            }
        };
        return new PageLoader<>(PageLoader.createDefaultPageModel(mode), source, new PageFetcher.Callback<String>() {
            @Override
            public void onPageLoaded(PageModel pageModel, List<String> dataList) {
                results.add(dataList.toString());
            }

            @Override
            public void onPageError(PageModel pageModel) {
                results.add("error");
            }
        });
    }

    private void await(PageLoader<?> loader) throws InterruptedException {
        for (long end = ScreenSteps.deadline();
                (loader.isLoading() || shadowOf(Looper.getMainLooper()).isIdle() == false) && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pageModeCountsPagesFromTheStartAndStopsAfterAnEmptyPage() throws Exception {
        PageLoader<String> loader = loader(PageModel.PageMode.PAGE,
                Arrays.asList(Arrays.asList("a", "b"), Collections.singletonList("c"), Collections.<String>emptyList()));
        loader.moveToPosition(1);
        loader.refresh();
        await(loader);
        loader.loadMore();
        await(loader);
        loader.loadMore();
        await(loader);
        loader.loadMore();
        await(loader);
        assertEquals(Arrays.asList("page 1", "page 2", "page 3"), requests);
        assertEquals(Arrays.asList("[a, b]", "[c]", "[]"), results);

        loader.refresh();
        await(loader);
        assertEquals("page 1", requests.get(3));
        assertEquals("error", results.get(3));
    }

    @Test
    public void cursorModeFollowsTheNextCursorAndAFailedPageIsAskedAgain() throws Exception {
        PageLoader<String> loader = loader(PageModel.PageMode.CURSOR,
                Arrays.asList(Collections.singletonList("a"), null, Collections.singletonList("b")));
        loader.refresh();
        await(loader);
        loader.loadMore();
        await(loader);
        loader.loadMore();
        await(loader);
        assertEquals(Arrays.asList("cursor null", "cursor c1", "cursor c1"), requests);
        assertEquals(Arrays.asList("[a]", "error", "[b]"), results);
    }

    @Test
    public void refreshWhileAPageIsLoadingStartsAgainFromTheStart() throws Exception {
        PageLoader<String> loader = loader(PageModel.PageMode.PAGE,
                Arrays.asList(Collections.singletonList("a"), Collections.singletonList("b"), Collections.singletonList("a2")));
        loader.moveToPosition(1);
        loader.refresh();
        await(loader);
        loader.loadMore();
        for (long end = ScreenSteps.deadline(); requests.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        loader.refresh();
        await(loader);
        assertEquals(Arrays.asList("page 1", "page 2", "page 1"), requests);
        assertEquals(Arrays.asList("[a]", "[a2]"), results);

        loader.loadMore();
        await(loader);
        assertEquals("page 2", requests.get(3));
    }

    @Test
    public void lastPageIsOneThatSaysNoMoreOrGivesNoCursor() {
        PageModel page = new PageModel(PageModel.PageMode.PAGE, 20);
        page.setHasMore(false);
        assertNull(PageLoader.nextOf(page, Collections.singletonList("a")));

        PageModel cursor = new PageModel(PageModel.PageMode.CURSOR, 20);
        assertNull(PageLoader.nextOf(cursor, Collections.singletonList("a")));
        cursor.setNextPageCursor("x");
        assertEquals("x", PageLoader.nextOf(cursor, Collections.singletonList("a")).getCursor());
    }
}
