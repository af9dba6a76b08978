/*
 * Maps a numeric server status onto five constants, each carrying the label for the inquiry
 * button, and builds font-tagged message strings from the counts in an attached InquiryStatusData.
 * Each enum constant is a single shared instance, so the data attached by parseByInquiryStatusData
 * and the dataChanged flag are seen by every holder of that constant until the next call
 * overwrites them. Both message builders read the attached data. A status with no data yields a
 * loading text from applyStatusMessage and an empty string from priceStatusMessage.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.InquiryStatusData;

/**
 * "快速询价" 按钮点击过后的不同状态显示不同的文字
 */

public enum InquiryStatus {
    NONE("快速询价"),
    PRICING("询价中"),
    /**
     * Ordinals run NONE 0, PRICING 1, PRICE_END 2, SUCCESS 3, CANCEL 4, and the ordinal
     * comparisons in both message builders depend on this declaration order, so reordering
     * constants changes which messages appear.
     */
    PRICE_END("询价中"),
    SUCCESS("已报名"),
    CANCEL("快速询价");
    public String buttonText;
    /**
     * These fields are mutable state on a shared constant, not per-use values.
     */
    public boolean dataChanged = false;
    public InquiryStatusData inquiryStatusData;

    /**
     * The count colour wraps numbers and the message colour wraps fixed text inside the generated
     * font tags.
     */
    public static final String COUNT_TEXT_COLOR = "#1dacf9";
    public static final String MESSAGE_TEXT_COLOR = "#333333";


    InquiryStatus(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Scans the constants rather than indexing values(), so an out-of-range ordinal such as -1 or
     * 5 returns NONE instead of throwing.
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
     * Server codes map 1 to PRICING, 2 to SUCCESS, 3 to PRICE_END and 4 to CANCEL, and any other
     * code, including 0, stays NONE. The server code order differs from ordinal order: code 2 is
     * SUCCESS at ordinal 3. statusData must be non-null because getStatus is called on it.
     */
    public static InquiryStatus parseByInquiryStatusData(InquiryStatusData statusData) {
        InquiryStatus inquiryStatus = InquiryStatus.NONE;
        if (statusData.getStatus() == 1) {
            inquiryStatus = PRICING;
        } else if (statusData.getStatus() == 2) {
            inquiryStatus = SUCCESS;
        } else if (statusData.getStatus() == 3) {
            inquiryStatus = PRICE_END;
        } else if (statusData.getStatus() == 4) {
            inquiryStatus = CANCEL;
        }
        // This attaches the data to the shared constant and replaces whatever an earlier call
        // attached.
        inquiryStatus.setInquiryStatusData(statusData);
        return inquiryStatus;
    }

    /**
     * SUCCESS gives a fixed enrolled text. NONE and CANCEL give city-wide school and coach counts.
     * PRICING and PRICE_END give the recommended counts.
     */
    public String applyStatusMessage() {
        StringBuilder builder = new StringBuilder();
        if (inquiryStatusData != null) {
            if (this.equals(SUCCESS)) {
                builder.append(buildDefaultText("已报名"));
            } else if (this.equals(InquiryStatus.NONE) || this.equals(InquiryStatus.CANCEL)) {
                builder.append(buildDefaultText("全城有"))
                        .append(buildColorText(inquiryStatusData.getTrainFieldCount()))
                        .append(buildDefaultText("所驾校"));
                builder.append(buildColorText(inquiryStatusData.getCoachCount()))
                        .append(buildDefaultText("名教练"));
            } else {
                // For example, sendTrainFieldCount 3 and sendCoachCount 0 give the prefix plus
                // "3所驾校" with no "和" and no coach part. If both counts are 0, this branch appends
                // nothing.
                if (inquiryStatusData.getSendTrainFieldCount() > 0 || inquiryStatusData.getSendCoachCount() > 0) {
                    builder.append(buildDefaultText("已为你推荐以下"));
                }
                if (inquiryStatusData.getSendTrainFieldCount() > 0) {
                    builder.append(buildColorText(inquiryStatusData.getSendTrainFieldCount()))
                            .append(buildDefaultText("所驾校"));
                }
                if (inquiryStatusData.getSendTrainFieldCount() > 0 && inquiryStatusData.getSendCoachCount() > 0) {
                    builder.append(buildDefaultText("和"));
                }
                if (inquiryStatusData.getSendCoachCount() > 0) {
                    builder.append(buildColorText(inquiryStatusData.getSendCoachCount()))
                            .append(buildDefaultText("名教练"));
                }
            }
            // Only ordinals 1 and 2 (PRICING, PRICE_END) get the quote suffix. For example,
            // PRICING with priceCount 5 appends "，已收到5条报价".
            if (this.ordinal() > NONE.ordinal() && this.ordinal() < SUCCESS.ordinal()) {
                builder.append(buildDefaultText("，已收到"))
                        .append(buildColorText(inquiryStatusData.getPriceCount()))
                        .append(buildDefaultText("条报价"));
            }
        } else {
            // Unlike every other piece, this text is appended without a font tag.
            builder.append("加载中...");
        }
        return builder.toString();
    }


    public String priceStatusMessage() {
        StringBuilder builder = new StringBuilder();
        if (inquiryStatusData != null) {
            // Ordinals below 2 cover both NONE and PRICING, so NONE also gets the
            // recommended-count text here.
            if (this.ordinal() < PRICE_END.ordinal()) {
                if (inquiryStatusData.getSendTrainFieldCount() > 0 || inquiryStatusData.getSendCoachCount() > 0) {
                    builder.append(buildDefaultText("已为你推荐以下"));
                }
                if (inquiryStatusData.getSendTrainFieldCount() > 0) {
                    builder.append(buildColorText(inquiryStatusData.getSendTrainFieldCount()))
                            .append(buildDefaultText("所驾校"));
                }
                if (inquiryStatusData.getSendTrainFieldCount() > 0 && inquiryStatusData.getSendCoachCount() > 0) {
                    builder.append(buildDefaultText("和"));
                }
                if (inquiryStatusData.getSendCoachCount() > 0) {
                    builder.append(buildColorText(inquiryStatusData.getSendCoachCount()))
                            .append(buildDefaultText("名教练"));
                }
            } else if (this.ordinal() == PRICE_END.ordinal()) {
                // A priceCount of 0 or less shows the nothing-found message instead of a zero
                // quote count.
                if (inquiryStatusData.getPriceCount() > 0) {
                    builder.append(buildDefaultText("报名截止，收到"))
                            .append(buildColorText(inquiryStatusData.getPriceCount()))
                            .append(buildDefaultText("条报价"));
                } else {
                    builder.append(buildDefaultText("没有为您找到合适的驾校或教练"));
                }
            } else if (this.ordinal() == SUCCESS.ordinal()) {
                builder.append(buildDefaultText("已报名"));
            } else {
                // Only CANCEL, at ordinal 4, reaches this branch.
                builder.append(buildDefaultText("已取消"));
            }
        }
        return builder.toString();
    }

    /**
     * Converts the count to text first, so 12 becomes <font color="#1dacf9">12</font>.
     */
    private String buildColorText(int count) {
        return buildColorText(String.valueOf(count));
    }

    private String buildColorText(String text) {
        // The text is placed between the tags as given.
        return "<font color=\""+ COUNT_TEXT_COLOR +"\">" + text + "</font>";
    }

    private String buildDefaultText(String text) {
        return "<font color=\"" + MESSAGE_TEXT_COLOR + "\">" + text + "</font>";
    }

    public void setInquiryStatusData(InquiryStatusData statusData) {
        this.inquiryStatusData = statusData;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * The flag is only stored and read in this type, and it keeps its value across later status
     * parses.
     */
    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public InquiryStatusData getInquiryStatusData() {
        return inquiryStatusData;
    }

}
