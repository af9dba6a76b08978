package cn.callalin.android.ui.framework.fetcher.page;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import cn.callalin.android.ui.framework.fetcher.ThreadPool;

/**
 * Loads a list page by page: each request runs on the thread pool, and its result goes to the
 * callback on the main thread. refresh starts again at the start position; loadMore asks for the
 * page after the last one loaded, while there is one.
 */
public class PageLoader<M> {

    public static final int DEFAULT_PAGE_SIZE = 20;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PageModel start;
    private final PageFetcher<M> dataSource;
    private final PageFetcher.Callback<M> callback;
    private PageModel next;
    private boolean loading;
    private int generation;

    public PageLoader(PageModel config, PageFetcher<M> dataSource, PageFetcher.Callback<M> callback) {
        this.start = new PageModel(config);
        this.dataSource = dataSource;
        this.callback = callback;
        this.next = new PageModel(start);
    }

    public static PageModel createDefaultPageModel(PageModel.PageMode mode) {
        return createPageModel(mode, DEFAULT_PAGE_SIZE);
    }

    public static PageModel createPageModel(PageModel.PageMode mode, int pageSize) {
        return new PageModel(mode, pageSize);
    }

    public void setCursor(String cursor) {
        start.setCursor(cursor);
        next = new PageModel(start);
    }

    public void moveToPosition(int page) {
        start.setPage(page);
        next = new PageModel(start);
    }

    public boolean isLoading() {
        return loading;
    }

    public void refresh() {
        generation++;
        loading = false;
        next = new PageModel(start);
        load(next);
    }

    // Does nothing while a request runs, or after the last page.
    public void loadMore() {
        if (next != null) {
            load(next);
        }
    }

    private void load(final PageModel request) {
        if (loading) {
            return;
        }
        loading = true;
        final int token = generation;
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<M> list;
                try {
                    list = dataSource.fetch(request);
                } catch (RuntimeException e) {
                    list = null;
                }
                final List<M> result = list;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token != generation) {
                            return;
                        }
                        loading = false;
                        if (result == null) {
                            callback.onPageError(request);
                        } else {
                            next = nextOf(request, result);
                            callback.onPageLoaded(request, result);
                        }
                    }
                });
            }
        });
    }

    /**
     * The page after request, or null when request was the last: it came back empty, the response
     * said there is no more, or, in cursor mode, it gave no next cursor.
     */
    static PageModel nextOf(PageModel request, List<?> result) {
        if (result.isEmpty() || Boolean.FALSE.equals(request.hasMore())) {
            return null;
        }
        PageModel next = new PageModel(request);
        if (request.getPageMode() == PageModel.PageMode.PAGE) {
            next.setPage(request.getPage() + 1);
            return next;
        }
        String cursor = request.getNextPageCursor();
        if (cursor == null || cursor.length() == 0) {
            return null;
        }
        next.setCursor(cursor);
        return next;
    }
}
