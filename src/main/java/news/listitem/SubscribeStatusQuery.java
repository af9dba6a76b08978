/*
 * Looks up in ArticleCacheDb whether the id is subscribed under type 4. It posts a
 * SubscribeStateUpdater with the answer, so the database read happens in run and the view change
 * happens on the posting thread.
 */
package news.listitem;

import cn.callalin.android.qichetoutiao.lib.adapter.NewsListAdapter;
import app.cache.ArticleCacheDb;

import android.widget.TextView;

import cn.callalin.android.core.utils.ToastUtils;

/**
 * 订阅状态查询器。
 */
public class SubscribeStatusQuery implements Runnable {
    public final NewsListAdapter adapter;
    public final long subscribeId;
    public final TextView subscribeButton;

    public SubscribeStatusQuery(NewsListAdapter adapter, long subscribeId, TextView subscribeButton) {
        this.adapter = adapter;
        this.subscribeId = subscribeId;
        this.subscribeButton = subscribeButton;
    }

    @Override
    public void run() {
        // The id is passed as its decimal string.
        boolean subscribed = ArticleCacheDb.getInstance().isSubscribed(subscribeId + "", 4);
        ToastUtils.post(new SubscribeStateUpdater(this, subscribed));
    }
}
