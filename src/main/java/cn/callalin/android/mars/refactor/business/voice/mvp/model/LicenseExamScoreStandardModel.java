/*
 * Pairs a LicenseExamScoreStandardBarModel with the list of standard entries so that both travel
 * as one BaseModel. The constructor stores both references as given, and either one can be
 * replaced later through its setter.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class LicenseExamScoreStandardModel implements BaseModel {

    private LicenseExamScoreStandardBarModel barModel;

    /** 标准 **/
    private List<LicenseExamScoreStandardItemModel> standardList;

    public LicenseExamScoreStandardModel(LicenseExamScoreStandardBarModel barModel, List<LicenseExamScoreStandardItemModel> standardList) {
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
