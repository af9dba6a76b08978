/*
 * Shows tips in the loading tips view when the controller allows tips and hides the view
 * otherwise, whatever the list holds; unlike ShowEmptyMessageRunnable, it never finishes the
 * refresh.
 */
package app.saturn.topic;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

/**
 * 显示提示语
 */
public class ShowTipsRunnable implements Runnable {
    /**
     * 列表加载控制器
     */
    public final CommonFetchMoreController controller;

    /**
     * 要显示的提示信息
     */
    public final String tips;

    public ShowTipsRunnable(CommonFetchMoreController controller, String tips) {
        this.controller = controller;
        this.tips = tips;
    }

    @Override
    public void run() {
        // 查询能否显示提示语
        if (!CommonFetchMoreController.isTipVisibleOf(controller)) {
            controller.loadingDataTipsView.hide();
            return;
        }
        // 显示提示语
        controller.loadingDataTipsView.showTips(tips);
    }
}
