/*
 * Ends a refresh and shows a message where it fits: inline through postLoadMessage when the
 * adapter already holds rows, in the tips view when the list is empty and tips are enabled, and
 * otherwise it hides the tips view.
 */
package app.saturn.topic;

import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

/**
 * 加载结束后显示提示信息
 */
public class ShowEmptyMessageRunnable implements Runnable {
    /**
     * 列表加载控制器
     */
    public final CommonFetchMoreController controller;
    /**
     * 要显示的提示信息
     */
    public final String message;

    public ShowEmptyMessageRunnable(CommonFetchMoreController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        // The refresh is finished on every path, before the message is placed.
        controller.finishRefresh();
        // 检查是否已有列表数据
        if (CollectionUtils.isNotEmpty(controller.adapter.getDataList())) {
            controller.postLoadMessage(message);
        } else {
            // 检查是否显示提示语
            if (!CommonFetchMoreController.isTipVisibleOf(controller)) {
                controller.loadingDataTipsView.hide();
                return;
            }
            // 显示提示语
            controller.loadingDataTipsView.showTips(message);
        }
    }
}
