/*
 * Runnable that opens the article with the given id through OpenWithToutiaoManager, using the
 * holder's activity as context.
 */
package app.detail;

import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;

public class OpenToutiaoTask implements Runnable {

    public final ArticleDetailHolder holder;
    public final long id;

    public OpenToutiaoTask(ArticleDetailHolder holder, long id) {
        this.holder = holder;
        this.id = id;
    }

    @Override
    public void run() {
        OpenWithToutiaoManager.openWithToutiao(this.holder.activity, this.id);
    }
}
