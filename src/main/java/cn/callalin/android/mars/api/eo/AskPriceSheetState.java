/*
 * Enumerates five ask-price sheet states, each pairing an int code 0 to 4, equal to its ordinal,
 * with a Chinese label.
 */
package cn.callalin.android.mars.api.eo;

public enum AskPriceSheetState {
    NO_ASK_PRICE(0, "未询价"),
    ING_ASK_PRICE(1, "询价中"),
    HAS_APPLY(2, "已报名"),
    DEADLINE_OFFER_PRICE(3, "报价截止"),
    CANCEL(4, "已取消");

    private int state;
    private String name;

    AskPriceSheetState(int i, String n) {
        state = i;
        name = n;
    }
}
