/*
 * Supplies ad views on demand: createView renders the stored item with the stored config through
 * AdItemRenderer each time it is called.
 */
package app.advert2;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.bean.AdItem;

import org.jetbrains.annotations.NotNull;

public final class AdItemView extends AdView.ViewCreator {
    public final AdItem adItem;
    public final AdItemConfig config;

    public AdItemView(AdItemConfig adItemConfig, AdItem adItem) {
        this.config = adItemConfig;
        this.adItem = adItem;
    }

    @Override
    @NotNull
    public View createView() {
        return AdItemRenderer.INSTANCE.render(this.config, this.adItem);
    }
}
