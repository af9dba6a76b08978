package cn.callalin.android.mars.manager;

import cn.callalin.android.mars.common.api.pojo.OfferTemplateInfo;

/**
 * Loads the coach's offer template and saves an edited one.
 */
public interface OfferPriceTemplateManager {
    void loadData();

    void updateOfferPrice(long offerId, OfferTemplateInfo data);
}
