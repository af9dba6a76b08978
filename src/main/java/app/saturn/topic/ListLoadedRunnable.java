/*
 * Settles the loading tips view after a list load: it is hidden when tips are disabled or rows
 * arrived, and otherwise refreshed through updateTips.
 */
package app.saturn.topic;

import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

import java.util.List;

/**
 * 列表加载完成后更新提示
 */
public class ListLoadedRunnable implements Runnable {
    /**
     * 列表加载控制器
     */
    public final CommonFetchMoreController controller;

    /**
     * 结果集合
     */
    public final List list;

    public ListLoadedRunnable(CommonFetchMoreController controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    @Override
    public void run() {
        // 检查提示语是否可见
        if (!CommonFetchMoreController.isTipVisibleOf(controller)) {
            controller.loadingDataTipsView.hide();
            return;
        }
        // 查询是否为空
        if (CollectionUtils.isNotEmpty(list)) {
            controller.loadingDataTipsView.hide();
        } else {
            controller.updateTips();
        }
    }
}
