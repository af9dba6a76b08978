/*
 * Holds the settings for a grid ad: the base item list, an optional ItemMerger, a library-only
 * list of extra items, and a style resource id. Each setter stores the given reference as it is,
 * with no copy and no check, so the lists and the merger stay null until they are set.
 */
package advert.grid;

import android.support.annotation.RestrictTo;
import android.support.annotation.StyleRes;

import config.AdItemListProcessor;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import java.util.List;

/**
 * 这个类用于为宫格广告提供配置信息。
 *
 */
public class GridAdConfig implements AdItemListProcessor {

    public List<AdItem2> items;
    /**
     * Null unless setMerger is called; nothing in this class calls combine.
     */
    public ItemMerger merger;
    public List<AdItem2> extraItems;
    public int styleRes = R.style.advert__grid_default_style;

    public GridAdConfig() {
    }

    public void setMerger(ItemMerger merger) {
        this.merger = merger;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public List<AdItem2> getExtraItems() {
        return extraItems;
    }

    public List<AdItem2> getItems() {
        return items;
    }

    public ItemMerger getMerger() {
        return merger;
    }

    public int getStyleRes() {
        return this.styleRes;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setExtraItems(List<AdItem2> extraItems) {
        this.extraItems = extraItems;
    }

    public void setStyleRes(@StyleRes int styleRes) {
        this.styleRes = styleRes;
    }

    public void setItems(List<AdItem2> items) {
        this.items = items;
    }

    /**
     * 广告 Item 合并器。
     * <p>
     * 用于将原有的 List 和 AdItemHandler 两组数据进行合并，返回一个新的 List。
     *
     */
    public interface ItemMerger {
        /**
         * 将 List<AdItem2> 和 List<AdItemHandler> 组合成 List<AdItem2> 返回
         */
        List<AdItem2> combine(List<AdItem2> items, List<AdItemHandler> extraItems);
    }

}
