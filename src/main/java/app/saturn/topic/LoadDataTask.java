/*
 * Loads a list's first page on the thread that runs it, then posts LoadDataPostRunnable to apply
 * it and LoadCompleteRunnable to close the refresh. Failures post an error alert and bind a retry.
 * The loading flag is cleared in every case.
 */
package app.saturn.topic;

import app.saturn.SaturnLog;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import fetch.FetchParams;
import fetch.FetchResult;

import java.util.List;

/**
 * 加载列表数据任务
 */
public class LoadDataTask implements Runnable {
    /**
     * 列表加载控制器
     */
    public final CommonFetchMoreController controller;

    public LoadDataTask(CommonFetchMoreController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            // 创建加载列表信息参数
            FetchParams fetchParams = controller.createFetchParams();
            // 请求获取列表信息
            final FetchResult fetchResult = controller.requestData(fetchParams);
            // 获取列表
            final List list = fetchResult.getList();
            // 列表需要单独在主线程中处理
            ToastUtils.post(new LoadDataPostRunnable(this, list, fetchParams, fetchResult));
            // Called on the worker thread after the post, so it can run before the posted runnable
            // fills the list.
            controller.postData(list);
        } catch (ApiException e) {
            SaturnLog.printError(e);
            controller.postErrorAlert(e);
            CommonFetchMoreController.bindRetry(controller);
        } catch (Exception e) {
            SaturnLog.printError(e);
            // Errors other than ApiException are replaced by a fixed retry prompt, while an
            // ApiException is shown as it is; both paths bind a retry.
            controller.postErrorAlert(new RuntimeException("加载失败，点此重试吧"));
            CommonFetchMoreController.bindRetry(controller);
        } finally {
            CommonFetchMoreController.setLoading(controller, false);
            ToastUtils.post(new LoadCompleteRunnable(this));
        }
    }
}
