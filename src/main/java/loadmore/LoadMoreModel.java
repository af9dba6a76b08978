/*
 * Holds the footer's hasMore flag and an optional state code; the state overrides hasMore when the
 * adapter binds the model.
 */
package loadmore;

public class LoadMoreModel {
    public boolean hasMore;
    public Integer state;

    public boolean canLoadMore() {
        // True only when more items exist and the state is null or any value other than 1.
        return hasMore && (state == null || state != 1);
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        this.state = null;
    }
}
