/*
 * Receives image load callbacks for a NewsDetailView and pushes each result into that view. It
 * updates the view's per-position item map and URL cache, and picks a media or image display by
 * the position's data type. It may also start a fresh load for a position while few loads are
 * running. Every callback except onCancel's empty body returns early once the view is destroyed.
 * After a successful load with a file on disk, a pending task is queued and, on the first such
 * load only, the preload runnable is posted after 200 ms.
 */
package app.detail;

import cn.callalin.android.qichetoutiao.lib.detail.NewsDetailView;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageLoadListener implements Analytics.Callback {
    public final NewsDetailView detailView;
    /**
     * Caps the loads onLoading lets run at once to half this value, but never below 3.
     */
    public final int preloadLimit;
    public final boolean autoPlay;
    public final boolean visible;
    public final Runnable run;
    /**
     * Null until the first schedulePending call; its being null is what marks that first call as
     * the one that posts the delayed runnable.
     */
    public List<Runnable> pendingTasks;

    public ImageLoadListener(NewsDetailView detailView, int preloadLimit, boolean autoPlay, boolean visible) {
        this.detailView = detailView;
        this.preloadLimit = preloadLimit;
        this.autoPlay = autoPlay;
        this.visible = visible;
        this.run = new PreloadRunnable(ImageLoadListener.this);
    }

    /**
     * Only the call that creates the list posts run; later calls only append a PendingTask.
     */
    private void schedulePending() {
        boolean startLoad = false;
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<Runnable>();
            startLoad = true;
        }
        pendingTasks.add(new PendingTask(ImageLoadListener.this));
        // Posting is skipped if the view is already destroyed, but the list stays created, so
        // later calls will not post either.
        if (startLoad && !detailView.isDestroyed()) {
            ToastUtils.postDelayed(run, 200L);
        }
    }

    @Override
    public void onCancel(String key) {
        if (detailView.isDestroyed()) {
            return;
        }
    }

    @Override
    public void onLoading(final String uri, final int position) {
        if (detailView.isDestroyed() || NewsDetailView.getAdapter(detailView) == null) {
            return;
        }
        // An existing entry is set to state 3 and written back; a position with no entry stays
        // absent.
        NewsDetailView.ImageItem item = (NewsDetailView.ImageItem) NewsDetailView.getItemMap(detailView).get(position);
        if (item != null) {
            item.state = 3;
            NewsDetailView.getItemMap(detailView).put(position, item);
        }
        String type = NewsDetailView.getAdapter(detailView).getDataType(position);
        // Video and gif positions go to showMedia, every other type to showImage.
        if ("video".equals(type) || "gif".equals(type)) {
            detailView.showMedia(position, uri);
        } else {
            detailView.showImage(position, uri);
        }
        // Worked limit: preloadLimit 10 gives max(5, 3) = 5 running loads, while preloadLimit 4
        // gives max(2, 3) = 3.
        if (!detailView.isDestroyed() && NewsDetailView.getLoadingCount(detailView) < Math.max(preloadLimit / 2, 3)) {
            if (position >= 0 && NetworkUtils.isNetworkAvailable()) {
                // Starts a single-item load for this position; the last flag is true only when the
                // position is the view's current index.
                detailView.loadImages(new int[]{position},
                        new String[]{uri},
                        autoPlay,
                        position == NewsDetailView.getCurrentIndex(detailView));
            }
        }
    }

    @Override
    public void onLoaded(int position, String url, String path) {
        if (detailView.isDestroyed() || NewsDetailView.getAdapter(detailView) == null) {
            return;
        }
        // The URL is recorded as cached with its path before any file check, so it is cached even
        // when the path is empty or missing.
        NewsDetailView.getCacheMap(detailView).put(url, detailView.new CacheEntry(true, path));
        // An existing entry becomes state 2; a missing one is created with state 2 from the URL
        // and the adapter's data type.
        NewsDetailView.ImageItem item = (NewsDetailView.ImageItem) NewsDetailView.getItemMap(detailView).get(position);
        if (item != null) {
            item.state = 2;
            NewsDetailView.getItemMap(detailView).put(position, item);
        } else {
            String dataType = NewsDetailView.getAdapter(detailView).getDataType(position);
            item = detailView.new ImageItem(2, url, dataType);
            NewsDetailView.getItemMap(detailView).put(position, item);
        }
        // Nothing more happens unless a path was given and that file exists on disk.
        if (!StringUtils.isEmpty(path) && new File(path).exists()) {
            // A ready item whose URL lacks the !detail suffix is only redrawn as an image when the
            // view already has an image there. Otherwise the path is stored and the display is
            // chosen by data type, with album also routed to showMedia here.
            if (item != null
                    && item.isReady()
                    && !url.endsWith("!detail")) {
                if (NewsDetailView.hasImage(detailView, position)) {
                    detailView.showImage(position, url);
                    NewsDetailView.setImagePath(detailView, position, path);
                }
            } else {
                NewsDetailView.setImagePath(detailView, position, path);
                if (NewsDetailView.getAdapter(detailView) != null) {
                    String dataType = null;
                    if (item != null) {
                        dataType = item.dataType;
                    } else {
                        dataType = NewsDetailView.getAdapter(detailView).getDataType(position);
                    }
                    if ("video".equals(dataType) || "gif".equals(dataType) || "album".equals(dataType)) {
                        detailView.showMedia(position, url);
                    } else {
                        detailView.showImage(position, url);
                    }
                }
            }
            schedulePending();
            // Loading the !detail URL for position 0 scrolls the view back to the top.
            if (position == 0 && url.endsWith("!detail")) {
                detailView.doScrollY(0);
            }
        }
    }

    @Override
    public void onError(int index, String url) {
        if (detailView.isDestroyed()) {
            return;
        }
        // Errors are shown only when the listener was built as visible and the failed index is the
        // one currently shown.
        if (!visible || index != NewsDetailView.getCurrentIndex(detailView)) {
            return;
        }
        detailView.showError(index, url);
    }
}
