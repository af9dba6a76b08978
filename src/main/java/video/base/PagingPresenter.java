/*
 * Keeps paging state between requests. resetPaging returns to a first page with hasMore set to
 * true, and updatePaging copies the four values from a response. A null response leaves the
 * previous values unchanged.
 */
package video.base;

import cn.callalin.android.framework.video.lib.common.model.entity.BasePagingResponse;

public class PagingPresenter<T extends BaseView> extends BasePresenter2<T> {

    public long pageCount;
    public boolean hasMore;
    public long cursor;
    public int total;

    public void resetPaging() {
        pageCount = 0;
        hasMore = true;
        cursor = 0;
        total = 0;
    }

    public void updatePaging(BasePagingResponse pagingResponse) {
        if (pagingResponse != null) {
            pageCount = pagingResponse.getPageCount();
            hasMore = pagingResponse.isHasMore();
            cursor = pagingResponse.getCursor();
            total = pagingResponse.getTotal();
        }
    }
}
