package cn.callalin.android.framework.video.lib.api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;

/**
 * A list of videos that a screen pages through: the videos loaded so far, whether the server has
 * more, and the one being watched. Each kind of list loads its pages from its own request.
 */
public abstract class VideoListRepository {

    /** Hears how a page load ended. */
    public interface Callback {
        void onGetVideoList(List<Video> videoList);

        void onGetVideoNetError(String message);

        void onGetVideoError(int errorCode, String message);
    }

    private final List<Video> data = new ArrayList<>();
    private boolean hasMore = true;
    private int currentIndex;
    protected int pageSize = 10;

    /** Loads the first page in place of what is held. */
    public abstract void loadData(Callback callback);

    /** Loads the page after what is held. */
    public abstract void loadMore(Callback callback);

    public List<Video> getData() {
        return new ArrayList<>(data);
    }

    public void setData(List<Video> list) {
        data.clear();
        appendData(list);
    }

    public void appendData(List<Video> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** Loads the first page, as loadData does. */
    public void getVideoList(Callback callback) {
        loadData(callback);
    }
}
