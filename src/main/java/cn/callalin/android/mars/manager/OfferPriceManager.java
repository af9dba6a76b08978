/*
 * Declares loading of the offer template and submission of a priced offer for an offer id.
 */
package cn.callalin.android.mars.manager;

import cn.callalin.android.mars.common.api.pojo.OfferTemplateInfo;

public interface OfferPriceManager {
    /**
     * 提交报价单
     */
    void submitOffer(long offerId, OfferTemplateInfo info);

    /**
     * 加载报价模板
     */
    void loadData();
}
