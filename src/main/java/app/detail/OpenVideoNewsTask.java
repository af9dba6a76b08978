/*
 * Runnable that opens video news. With no url it launches VideoNewsActivity from the holder's
 * article fields; otherwise it opens the url directly.
 */
package app.detail;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.detail.VideoNewsActivity;

public class OpenVideoNewsTask implements Runnable {

    public final VideoNewsHolder holder;
    public final String url;

    public OpenVideoNewsTask(VideoNewsHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void run() {
        // A null or empty url falls back to the holder's fields, and each field is read when run()
        // executes, not when the task is built.
        if (StringUtils.isEmpty(this.url)) {
            VideoNewsActivity.launch(
                    this.holder.context,
                    this.holder.articleId,
                    this.holder.channelId,
                    this.holder.sourceType,
                    this.holder.extra,
                    this.holder.from,
                    this.holder.pageType,
                    this.holder.title,
                    this.holder.referer);
        } else {
            VideoNewsActivity.openUrl(this.holder.context, this.url);
        }
    }
}
