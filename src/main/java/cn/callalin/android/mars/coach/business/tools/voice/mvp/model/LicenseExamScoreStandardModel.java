/*
 * Pairs a bar model with the list of scoring entries shown under it. The constructor stores both
 * references as given and checks neither for null. Unlike its entries, this class is not
 * Serializable.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 考试评分标准
 */
public class LicenseExamScoreStandardModel implements BaseModel {

    private LicenseExamScoreStandardBarModel barModel;
    private List<LicenseExamScoreStandardItemModel> standardList;

    public LicenseExamScoreStandardModel(LicenseExamScoreStandardBarModel barModel,
                                         List<LicenseExamScoreStandardItemModel> standardList) {
        this.barModel = barModel;
        this.standardList = standardList;
    }

    public LicenseExamScoreStandardBarModel getBarModel() {
        return barModel;
    }

    public void setBarModel(LicenseExamScoreStandardBarModel barModel) {
        this.barModel = barModel;
    }

    public List<LicenseExamScoreStandardItemModel> getStandardList() {
        return standardList;
    }

    public void setStandardList(List<LicenseExamScoreStandardItemModel> standardList) {
        this.standardList = standardList;
    }
}
