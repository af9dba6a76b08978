/*
 * Paging state for list presenters: resetPaging starts over at cursor 0 with more pages assumed,
 * and updateFromResponse copies the page count, more flag and cursor from each server response.
 */
package app.select.base;

import cn.callalin.android.framework.video.lib.common.model.entity.BasePagingResponse;

/**
 * 说明：分页Presenter基类
 */
public class PagingPresenter<T extends PagingView>
        extends BasePresenter2<T> {

    public long cursor;     // 服务器下一次从此索引开始取数据
    public boolean hasMore; // 是否还有更多新的数据
    public long pageCount;  // 当前可刷新的页数

    // 重置分页参数
    public void resetPaging() {
        pageCount = 0;
        hasMore = true;
        cursor = 0;
    }

    // 更新分页参数
    public void updateFromResponse(BasePagingResponse response) {
        // A null response leaves the previous paging values unchanged.
        if (response != null) {
            this.pageCount = response.getPageCount();
            this.hasMore = response.isHasMore();
            this.cursor = response.getCursor();
        }
    }

}
