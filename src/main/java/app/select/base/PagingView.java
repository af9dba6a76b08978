/*
 * View contract for paged lists that adds a switch turning load-more on or off.
 */
package app.select.base;

/**
 * 说明：翻页列表View容器
 */
public interface PagingView extends BaseView {

    void setLoadMoreEnabled(boolean enabled);

}
