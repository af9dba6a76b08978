/*
 * Forwards a list-item click to the adapter's item-click callback, passing the position and entity
 * captured at bind time. It first walks two parents up from the clicked view and drops the click
 * if either parent is missing, so a view no longer inside its item does nothing.
 */
package news.listitem;

import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import android.view.View;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * 纯回调列表项点击监听器。
 */
public class CallbackItemClickListener implements View.OnClickListener {
    public final NewsListAdapter adapter;
    public final int position;
    public final ArticleListEntity entity;

    public CallbackItemClickListener(NewsListAdapter adapter, int position, ArticleListEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        View flags = (View) v.getParent();
        if (flags == null) {
            return;
        }
        View itemView = (View) flags.getParent();
        if (itemView == null) {
            return;
        }
        // The callback is read from the adapter state on every click, so one registered or cleared
        // after binding is honored; a null callback makes the click a no-op.
        if (NewsListAdapter.getState(adapter).clickListener != null)
            NewsListAdapter.getState(adapter).clickListener.onItemClick(position, entity);
    }
}
