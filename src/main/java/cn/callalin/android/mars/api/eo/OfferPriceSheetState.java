/*
 * Enumerates eight offer-price sheet states, each pairing an int code 0 to 7, equal to its
 * ordinal, with a Chinese label.
 */
package cn.callalin.android.mars.api.eo;

public enum OfferPriceSheetState {
    NO_PROCESS(0, "未处理"),
    HAS_OFFER_PRICE(1, "已报价"),
    HAS_IGNORE(2, "已忽略"),
    STUDENT_CANCEL(3, "学员已取消"),
    OFFER_FAILED(4, "报价失败"),
    OFFER_DEADLINE(5, "报价截止"),
    CHOOSE_DEADLINE(6, "挑选过期"),
    OFFER_SUCCESS(7, "报价成功");

    private int state;
    private String name;

    OfferPriceSheetState(int i, String n) {
        state = i;
        name = n;
    }
}
