/*
 * Runnable that, when run, wraps each AdItem of the Advert's list in an AdItemHandler sharing that
 * Advert and the AdListLoader's adOptions, then gives the whole handler list to the loader's
 * dataListener in a single onAdLoaded call.
 */
package app.advert;

import app.addata.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.Advert;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class AdItemsNotifier implements Runnable {

    public final Advert ad;
    public final AdListLoader this$0;

    public AdItemsNotifier(AdListLoader loader, Advert ad) {
        this.this$0 = loader;
        this.ad = ad;
    }

    @Override
    public final void run() {
        AdDataListener dataListener = this.this$0.dataListener;
        Iterable items = this.ad.getList();
        // Capacity comes from the list size when items is a Collection, otherwise 10.
        ArrayList<AdItemHandler> handlers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (Object item : items) {
            handlers.add(new AdItemHandler(this.ad, (AdItem) item, this.this$0.adOptions));
        }
        dataListener.onAdLoaded(handlers);
    }
}
