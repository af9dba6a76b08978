package cn.callalin.android.mars.uicore.base;

import android.os.Bundle;

/**
 * Hooks that MarsBaseActivity runs from onCreate, in the order set by setupContent and init.
 */
public interface MarsBaseAction {

    /**
     * 设置activity中content的layoutId
     *
     * @return layoutId
     */
    int getLayoutId();

    void handleArguments(Bundle arguments);

    /**
     * 绑定页面中的view
     */
    void bindViews();

    /**
     * 对页面中一些view的监听
     */
    void initViews();

    /**
     * 下载数据的请求
     */
    void loadData();

    /**
     * 在最后调用这个函数完成一些收尾工作
     */
    void afterViews();

    /**
     * Used as the content view when positive. Otherwise getLayoutId is used.
     */
    int getContentLayoutId();

    /** The fragment bases' layout hook; 0 falls back to getLayoutId. */
    default int getLayoutResourceId() {
        return 0;
    }

    default void beforeViews() {
    }

    default void initData() {
    }
}
