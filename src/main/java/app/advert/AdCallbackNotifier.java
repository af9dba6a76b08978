/*
 * Runnable that hands one processed Advert to the owning AdLoader's callback when run; AdLoader
 * posts it through ToastUtils.post.
 */
package app.advert;

import cn.callalin.android.sdk.advert.bean.Advert;

public final class AdCallbackNotifier implements Runnable {

    public final Advert ad;
    public final AdLoader this$0;

    public AdCallbackNotifier(AdLoader loader, Advert ad) {
        this.this$0 = loader;
        this.ad = ad;
    }

    @Override
    public final void run() {
        this.this$0.callback.invoke(this.ad);
    }
}
