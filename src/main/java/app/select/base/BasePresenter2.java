/*
 * Holds the view that a presenter reports to; getView returns null until setView is called, and
 * detach does nothing here.
 */
package app.select.base;

/**
 * 说明：Presenter基类
 */
public class BasePresenter2<T extends BaseView> {

    public T mView;

    // 设置View容器
    public void setView(T view) {
        this.mView = view;
    }

    // 中止所有与Presenter相关的任务，不再响应回调过来的事件
    public void detach() {
        // do nothing
    }

    // 获取View容器
    public T getView() {
        return mView;
    }

}
