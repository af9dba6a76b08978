/*
 * Loads the next page of a controller's list on the thread that runs it and posts each UI step in
 * order: the loading footer first, then FetchMorePostRunnable with the page, then
 * FetchMoreCompleteRunnable.
 */
package app.saturn.topic;

import app.saturn.SaturnLog;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import fetch.FetchParams;
import fetch.FetchResult;

import java.util.List;

/**
 * 获取更多列表数据任务
 */
public class FetchMoreTask implements Runnable {
    /**
     * 列表加载控制器
     */
    public final CommonFetchMoreController controller;

    public FetchMoreTask(CommonFetchMoreController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            // 切换至主线程显示加载更多loading视图
            ToastUtils.post(new ShowMoreLoadingRunnable(this));
            FetchParams fetchParams = controller.createFetchParams();
            Logger.debug("doFetchMore use cursor", String.valueOf(fetchParams.getCursor()));
            // 加载更多列表数据
            FetchResult fetchResult = controller.requestData(fetchParams);
            // 合并新加载的数据
            final List list = fetchResult.getList();
            // 需要在主线程中操作 list
            ToastUtils.post(new FetchMorePostRunnable(this, list, fetchParams, fetchResult));
        } catch (Exception e) {
            SaturnLog.printError(e);
            // On failure no page runnable is posted, so the list and cursor stay unchanged and
            // only postError reports the problem.
            controller.postError(e);
        } finally {
            // Runs on success and failure alike: it clears the loading flag and posts the
            // completion step after any page runnable.
            CommonFetchMoreController.setLoading(controller, false);
            ToastUtils.post(new FetchMoreCompleteRunnable(this));
        }
    }
}
