/*
 * Runnable that shows a fixed toast reporting that the page failed to open.
 */
package app.detail;

import cn.callalin.android.core.utils.ToastUtils;

public class ShowLoadFailedTask implements Runnable {

    public final ArticleDetailHolder holder;

    public ShowLoadFailedTask(ArticleDetailHolder h) {
        this.holder = h;
    }

    @Override
    public void run() {
        ToastUtils.showToast("打开页面失败,网络不太好哦~");
    }
}
