/*
 * Applies a fetched page once FetchMoreTask has posted it: the rows are appended and the
 * controller's cursor is advanced, then the page result is reported unless the controller
 * intercepts it.
 */
package app.saturn.topic;

import app.saturn.SaturnUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import fetch.FetchParams;
import fetch.FetchResult;

import java.util.List;

/**
 * 获取更多列表数据
 */
public class FetchMorePostRunnable implements Runnable {
    /**
     * 获取更多列表数据任务
     */
    public final FetchMoreTask task;

    /**
     * 列表结果集
     */
    public final List list;

    /**
     * 请求参数
     */
    public final FetchParams request;

    /**
     * 请求结果
     */
    public final FetchResult response;

    public FetchMorePostRunnable(FetchMoreTask task
            , List list
            , FetchParams request
            , FetchResult response) {
        this.task = task;
        this.list = list;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        // 合并列表数据
        if (CollectionUtils.isNotEmpty(list)) {
            // An empty page skips both steps, so the cursor stays put and the next fetch reuses
            // it.
            task.controller.appendData(request, list);
            task.controller.cursor = task.controller.getNextCursor(request, list, response.getCursor());
            Logger.debug("fetchMore calculate cursor", String.valueOf(task.controller.cursor));
        }

        // 检查是否需要进行显示页面信息
        if (!task.controller.shouldInterceptLoad(request, task.controller.loadMoreHelper, response)) {
            SaturnUtils.notifyPageResult(task.controller.loadMoreHelper, response);
        }
    }
}
