package cn.callalin.android.mars.coach.business.main.inquiry.daily;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * Inquiries by label: the count out of the total, drawn as a bar from startColor to endColor.
 */
public class AskPriceTypeModel implements BaseModel, Serializable {
    private String labelName;
    private int count;
    private int totalCount;
    private String startColor;
    private String endColor;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getStartColor() {
        return startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }
}
