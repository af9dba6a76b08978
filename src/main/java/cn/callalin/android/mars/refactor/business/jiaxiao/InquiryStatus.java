/*
 * Inquiry lifecycle states, each carrying a fixed button label and mutable InquiryStatusData.
 * Because enum constants are singletons, that data and the dataChanged flag are shared by every
 * holder of the same constant. parseByInquiryStatusData maps a server status code to a constant
 * and attaches the data. applyStatusMessage and priceStatusMessage then turn the attached counts
 * into HTML font markup. Both message methods, and parseByOrdinal, depend on the declaration order
 * through ordinal comparisons.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao;

import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.InquiryStatusData;

public enum InquiryStatus {

    /**
     * Ordinals are NONE 0, PRICING 1, PRICE_END 2, SUCCESS 3, CANCEL 4. Reordering or inserting a
     * constant changes which branches the message methods take.
     */
    NONE("快速询价"),
    PRICING("询价中"),
    PRICE_END("询价中"),
    SUCCESS("已报名"),
    CANCEL("快速询价");

    /**
     * Stored on the shared constant. Nothing in this enum reads it except its getter.
     */
    private boolean dataChanged = false;
    private String buttonText;
    /**
     * Null until set. The last setInquiryStatusData call on a constant wins for everyone using
     * that constant.
     */
    private InquiryStatusData inquiryStatusData;
    /**
     * Counts are drawn in this color and the surrounding words in MESSAGE_TEXT_COLOR.
     */
    private static final String COUNT_TEXT_COLOR = "#1dacf9";
    private static final String MESSAGE_TEXT_COLOR = "#333333";

    InquiryStatus(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Returns a plain loading placeholder when no data is attached. SUCCESS returns at once. NONE
     * and CANCEL show city-wide school and coach totals. PRICING and PRICE_END show the
     * recommended counts.
     */
    public String applyStatusMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.inquiryStatusData != null) {
            if (this.equals(SUCCESS)) {
                return stringBuilder.append(buildDefaultText("已报名")).toString();
            } else if (this.equals(NONE) || this.equals(CANCEL)) {
                stringBuilder.append(buildDefaultText("全城有"));
                stringBuilder.append(buildColorText(inquiryStatusData.getTrainFieldCount()));
                stringBuilder.append(buildDefaultText("所驾校"));
                stringBuilder.append(buildColorText(inquiryStatusData.getCoachCount()));
                stringBuilder.append(buildDefaultText("名教练"));
            } else {
                // The lead-in appears only if either sent count is positive, and the joiner only
                // if both are. With both zero this branch adds nothing. For example, 3 schools and
                // 0 coaches gives the lead-in, a colored 3 and the schools label.
                if (inquiryStatusData.getSendTrainFieldCount() > 0 || inquiryStatusData.getSendCoachCount() > 0) {
                    stringBuilder.append(buildDefaultText("已为你推荐以下"));
                }
                if (inquiryStatusData.getSendTrainFieldCount() > 0) {
                    stringBuilder.append(buildColorText(inquiryStatusData.getSendTrainFieldCount()));
                    stringBuilder.append(buildDefaultText("所驾校"));
                }
                if (inquiryStatusData.getSendTrainFieldCount() > 0 && inquiryStatusData.getSendCoachCount() > 0) {
                    stringBuilder.append(buildDefaultText("和"));
                }
                if (inquiryStatusData.getSendCoachCount() > 0) {
                    stringBuilder.append(buildColorText(inquiryStatusData.getSendCoachCount()));
                    stringBuilder.append(buildDefaultText("名教练"));
                }
            }
            // True only for PRICING and PRICE_END (ordinals 1 and 2), so CANCEL (ordinal 4) never
            // gets the received-quotes suffix even though it shares NONE's body.
            if (this.ordinal() > NONE.ordinal() && this.ordinal() < SUCCESS.ordinal()) {
                stringBuilder.append(buildDefaultText("，已收到"));
                stringBuilder.append(buildColorText(inquiryStatusData.getPriceCount()));
                stringBuilder.append(buildDefaultText("条报价"));
            }
        } else {
            stringBuilder.append("加载中...");
        }
        return stringBuilder.toString();
    }

    /**
     * Unlike applyStatusMessage, returns an empty string when no data is attached.
     */
    public String priceStatusMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.inquiryStatusData != null) {
            // Ordinals below 2 are NONE and PRICING, which both show recommendation counts.
            if (this.ordinal() < PRICE_END.ordinal()) {
                if (inquiryStatusData.getSendTrainFieldCount() > 0 || inquiryStatusData.getSendCoachCount() > 0) {
                    stringBuilder.append(buildDefaultText("已为你推荐以下"));
                }
                if (inquiryStatusData.getSendTrainFieldCount() > 0) {
                    stringBuilder.append(buildColorText(inquiryStatusData.getSendTrainFieldCount()));
                    stringBuilder.append(buildDefaultText("所驾校"));
                }
                if (inquiryStatusData.getSendTrainFieldCount() > 0 && inquiryStatusData.getSendCoachCount() > 0) {
                    stringBuilder.append(buildDefaultText("和"));
                }
                if (inquiryStatusData.getSendCoachCount() > 0) {
                    stringBuilder.append(buildColorText(inquiryStatusData.getSendCoachCount()));
                    stringBuilder.append(buildDefaultText("名教练"));
                }
            } else if (this.ordinal() == PRICE_END.ordinal()) {
                // A PRICE_END with zero quotes shows a not-found sentence instead of "0 quotes".
                if (inquiryStatusData.getPriceCount() > 0) {
                    stringBuilder.append(buildDefaultText("报名截止，收到"));
                    stringBuilder.append(buildColorText(inquiryStatusData.getPriceCount()));
                    stringBuilder.append(buildDefaultText("条报价"));
                } else {
                    stringBuilder.append(buildDefaultText("没有为您找到合适的驾校或教练"));
                }
            } else if (this.ordinal() == SUCCESS.ordinal()) {
                stringBuilder.append(buildDefaultText("已报名"));
            } else {
                stringBuilder.append(buildDefaultText("已取消"));
            }
        }
        return stringBuilder.toString();
    }

    public InquiryStatusData getInquiryStatusData() {
        return inquiryStatusData;
    }

    public void setInquiryStatusData(InquiryStatusData inquiryStatusData) {
        this.inquiryStatusData = inquiryStatusData;
    }

    private String buildDefaultText(String message) {
        return "<font color=\"" + MESSAGE_TEXT_COLOR + "\">" + message + "</font>";
    }

    private String buildColorText(int count) {
        return "<font color=\"" + COUNT_TEXT_COLOR + "\">" + count + "</font>";
    }

    /**
     * Same markup as the int overload, for counts the data already provides as text.
     */
    private String buildColorText(String textContent) {
        return "<font color=\"" + COUNT_TEXT_COLOR + "\">" + textContent + "</font>";
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    /**
     * Out-of-range input such as -1 or 5 falls back to NONE instead of throwing, as
     * values()[ordinal] would.
     */
    public static InquiryStatus parseByOrdinal(int ordinal) {
        for (InquiryStatus status : InquiryStatus.values()) {
            if (ordinal == status.ordinal()) {
                return status;
            }
        }
        return NONE;
    }

    /**
     * Server codes are 1 PRICING, 2 SUCCESS, 3 PRICE_END, 4 CANCEL, anything else NONE, so code
     * order differs from ordinal order. The argument is dereferenced at once and must be non-null.
     */
    public static InquiryStatus parseByInquiryStatusData(InquiryStatusData inquiryStatusData) {
        InquiryStatus inquiryStatus = InquiryStatus.NONE;
        if (inquiryStatusData.getStatus() == 1) {
            inquiryStatus = PRICING;
        } else if (inquiryStatusData.getStatus() == 2) {
            inquiryStatus = SUCCESS;
        } else if (inquiryStatusData.getStatus() == 3) {
            inquiryStatus = PRICE_END;
        } else if (inquiryStatusData.getStatus() == 4) {
            inquiryStatus = CANCEL;
        }
        // Attaches the data even when falling back to NONE, overwriting whatever that shared
        // constant held.
        inquiryStatus.setInquiryStatusData(inquiryStatusData);
        return inquiryStatus;
    }

}
