/*
 * Handles a click on a video list item. Like CallbackItemClickListener, it walks two parents up
 * and drops the click if either is missing. With useCallback set, it only forwards the position
 * and entity to the adapter's click callback. Otherwise it logs two play-count events. For an ad
 * entity it then starts the in-list ad flow through VideoAdController and saves the position and
 * scroll offset into the adapter state; for any other entity it hands off to
 * VideoPlayListActivity.
 */
package news.listitem;

import ad.VideoAdController;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.video.VideoPlayListActivity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

/**
 * 列表项目点击监听器。
 */
public class ListItemClickListener implements View.OnClickListener {
    public final NewsListAdapter adapter;
    public final boolean useCallback;

    public final int position;
    public final ArticleListEntity entity;
    public final long scrollOffset;

    public ListItemClickListener(NewsListAdapter adapter, boolean useCallback, int position, ArticleListEntity entity, long scrollOffset) {
        this.adapter = adapter;
        this.useCallback = useCallback;
        this.position = position;
        this.entity = entity;
        this.scrollOffset = scrollOffset;
    }

    @Override
    public void onClick(View v) {
        View flags = (View) v.getParent();
        if (flags == null) {
            return;
        }
        final View itemView = (View) flags.getParent();
        // The callback branch returns before any event logging, so its clicks are not counted as
        // plays.
        if (useCallback) {
            if (itemView == null) {
                return;
            }
            if (NewsListAdapter.getState(adapter).clickListener != null)
                NewsListAdapter.getState(adapter).clickListener.onItemClick(position, entity);
            return;
        }
        if (itemView == null) {
            return;
        }

        EventUtil.onEvent("视频-列表-总播放总次数");
        // The second event name embeds the current category name, giving one counter per channel.
        EventUtil.onEvent("视频-" + NewsListAdapter.getState(adapter).categoryName + "频道-列表播放次数");

        if (entity.isAd) {
            // AdClickTask is handed to the executor while the controller setup below continues on
            // this thread.
            CallalinConfig.execute(new AdClickTask(this));
            // Stored in the shared adapter state, so later readers of getState see which item and
            // scroll offset the ad was started from.
            NewsListAdapter.getState(adapter).position = position;
            NewsListAdapter.getState(adapter).scrollOffset = scrollOffset;
            // The item's top within its parent, read at click time, is what scrollTo receives
            // below.
            int top = itemView.getTop();
            VideoAdController.getInstance().setPosition(position);
            VideoAdController.getInstance().startAd(NewsListAdapter.getState(adapter).categoryId, NewsListAdapter.getState(adapter).categoryType, true);
            VideoAdController.getInstance().scrollTo(top);
            VideoAdController.getInstance().setEntity(entity);
        } else {
            // 去播放
            VideoPlayListActivity.b(NewsListAdapter.getState(adapter).categoryId, NewsListAdapter.getState(adapter).categoryName, entity.getArticleId());
        }
    }
}
