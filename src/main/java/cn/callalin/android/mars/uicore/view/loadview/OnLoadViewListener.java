package cn.callalin.android.mars.uicore.view.loadview;

/**
 * 加载视图事件监听
 */
public interface OnLoadViewListener {

    /**
     * 无网络状态时 重试事件回调
     */
    void onRetry();
}
