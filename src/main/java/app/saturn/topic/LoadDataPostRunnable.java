/*
 * Applies the first page from LoadDataTask. Rows go through fillData, where fetch-more uses
 * appendData. The cursor is advanced from the request, the rows and the server cursor. The page
 * result is then reported unless the controller intercepts it.
 */
package app.saturn.topic;

import app.saturn.SaturnUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import fetch.FetchParams;
import fetch.FetchResult;

import java.util.List;

/**
 * 在主线程中处理加载到的列表数据
 */
public class LoadDataPostRunnable implements Runnable {
    /**
     * 加载数据任务，使其可以调用 controller 的操作
     */
    public final LoadDataTask task;

    /**
     * 列表数据
     */
    public final List list;

    /**
     * 请求参数
     */
    public final FetchParams request;

    /**
     * 请求的结果
     */
    public final FetchResult response;

    public LoadDataPostRunnable(LoadDataTask task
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
        // 有数据时填充列表并更新游标
        if (CollectionUtils.isNotEmpty(list)) {
            // An empty page leaves the current rows and cursor as they were.
            task.controller.fillData(request, list);
            task.controller.cursor = task.controller.getNextCursor(request, list, response.getCursor());
            Logger.debug("loadData get cursor", String.valueOf(task.controller.cursor));
        }
        // 检查是否要进行页面展示
        if (!task.controller.shouldInterceptLoad(request, task.controller.loadMoreHelper, response)) {
            SaturnUtils.notifyPageResult(task.controller.loadMoreHelper, response);
        }
    }
}
