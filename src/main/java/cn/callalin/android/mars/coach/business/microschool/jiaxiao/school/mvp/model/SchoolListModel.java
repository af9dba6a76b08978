/*
 * Wraps one SchoolListItemModel as an entry of the BaseListModel family, adding a source string, a
 * sign-up-homepage flag and a RecommendWrapper. setType writes the fixed value 5 into the
 * inherited type field, so each instance reports the same type once setType has run.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model;

import recommend.RecommendWrapper;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.base.BaseListModel;

public class SchoolListModel extends BaseListModel {
    /**
     * Null until setSchoolListItemModel is called or the field is written directly.
     */
    public SchoolListItemModel schoolListItemModel;
    public String from;

    public boolean isSignUpHomepage;
    public RecommendWrapper selectModel;

    public SchoolListItemModel getSchoolListItemModel() {
        return schoolListItemModel;
    }

    public void setSchoolListItemModel(SchoolListItemModel schoolListItemModel) {
        this.schoolListItemModel = schoolListItemModel;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isSignUpHomepage() {
        return isSignUpHomepage;
    }

    public void setSignUpHomepage(boolean signUpHomepage) {
        isSignUpHomepage = signUpHomepage;
    }

    public RecommendWrapper getSelectModel() {
        return selectModel;
    }

    public void setSelectModel(RecommendWrapper selectModel) {
        this.selectModel = selectModel;
    }

    /**
     * Takes no argument and always stores 5, so calling it again leaves the type unchanged.
     */
    @Override
    public void setType() {
        type = 5;
    }
}
