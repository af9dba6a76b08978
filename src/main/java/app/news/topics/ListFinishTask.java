/*
 * Second half of the local list load, run from ListLoadTask through ToastUtils.post. It hands the
 * filtered items to the fragment, restores the cached scroll position, then starts an
 * ArticleCheckTask, which decides when initialLoadDone is set.
 */
package app.news.topics;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.widget.CommonPullToAdRefreshListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import java.util.List;

public class ListFinishTask implements Runnable {
    public final int position;
    public final List items;
    public final ListLoadTask listLoadTask;

    public ListFinishTask(ListLoadTask listLoadTask, List tempList, int position) {
        this.listLoadTask = listLoadTask;
        this.items = tempList;
        this.position = position;
    }

    @Override
    public void run() {
        // A destroyed fragment only has loading ended and initialLoadDone set, and localDataLoaded
        // stays unset.
        if (listLoadTask.fragment.isDestroyed()) {
            listLoadTask.fragment.onLoadingEnd();
            listLoadTask.fragment.initialLoadDone = true;
            return;
        }
        if (CollectionUtils.isEmpty(items)) {
            listLoadTask.fragment.onLocalDataEmpty();
        } else {
            // With cached data, the rows already on screen are cleared and the adapter refreshed
            // before the items are passed on, so the two lists are not mixed.
            if (listLoadTask.fromCache && CollectionUtils.isNotEmpty(listLoadTask.fragment.dataList)) {
                listLoadTask.fragment.dataList.clear();
                listLoadTask.fragment.adapter.notifyDataSetChanged();
            }
            listLoadTask.fragment.onDataLoaded(CommonPullToAdRefreshListView.FinishType.SUCCESS, items);
            listLoadTask.fragment.onLoadingEnd();
            // Position 0 is the value ListLoadTask leaves when no cached position was read, so no
            // scroll is posted for it.
            if (position > 0) {
                ToastUtils.post(new ScrollToPositionRunnable(this));
            }
            CallalinConfig.execute(new ArticleCheckTask(this));
        }
        // Set for both the empty and the non-empty result.
        listLoadTask.fragment.localDataLoaded = true;
    }
}
