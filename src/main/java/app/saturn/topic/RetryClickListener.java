/*
 * Retries a failed load when the tips view is tapped: it shows loading, starts loadData and then
 * removes itself, so further taps do nothing until a retry listener is set again.
 */
package app.saturn.topic;

import android.view.View;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

/**
 * 重试的单击事件
 */
public class RetryClickListener implements View.OnClickListener {
    /**
     * 列表加载控制器
     */
    public final CommonFetchMoreController controller;

    public RetryClickListener(CommonFetchMoreController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.loadingDataTipsView.showLoading();
        controller.loadData();
        // 将监听器设为空
        controller.loadingDataTipsView.setOnClickRetryListener(null);
    }
}
