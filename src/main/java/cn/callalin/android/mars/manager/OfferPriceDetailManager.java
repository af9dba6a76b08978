package cn.callalin.android.mars.manager;

/**
 * Loads one inquiry sheet for the detail or the state screen.
 */
public interface OfferPriceDetailManager {
    /**
     * 加载询价单详情
     * @param offerId 询价单ID
     */
    void loadOfferDetail(long offerId);

    /**
     * 加载询价单状态
     * @param offerId 询价单ID
     */
    void loadOfferState(long offerId);
}
