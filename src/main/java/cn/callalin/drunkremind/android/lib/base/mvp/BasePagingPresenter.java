/*
 * Keeps cursor paging state for a presenter. resetPaging starts over with no cursor and hasMore
 * set to true, and applyResponse copies the next cursor and the more flag from each page; a null
 * response changes nothing.
 */
package cn.callalin.drunkremind.android.lib.base.mvp;

import app.listener.RefreshListener;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;

/**
 * 分页Presenter基类
 */
public class BasePagingPresenter<T extends RefreshListener> extends BasePresenter<T> {


    public String cursor;

    public boolean hasMore;

    public void resetPaging() {
        hasMore = true;
        cursor = null;
    }

    public void applyResponse(PagingResponse response) {
        if (response != null) {
            this.hasMore = response.isHasMore();
            this.cursor = response.getCursor();
        }
    }

}
