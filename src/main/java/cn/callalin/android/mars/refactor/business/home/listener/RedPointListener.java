package cn.callalin.android.mars.refactor.business.home.listener;

import cn.callalin.android.mars.refactor.business.home.RedPointManager;

import org.jetbrains.annotations.NotNull;

/**
 * 小红点监听接口
 */
public interface RedPointListener {

    /**
     * 小红点状态整体刷新
     */
    void onRedPointRefresh();

    /**
     * 显示一个红点
     */
    void onRedPointShow(@NotNull RedPointManager.RedPointEntrance entrance);

    /**
     * 清除一个红点
     */
    void onRedPointHide(@NotNull RedPointManager.RedPointEntrance entrance);
}
