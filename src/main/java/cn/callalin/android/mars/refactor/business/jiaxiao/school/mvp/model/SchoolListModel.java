/*
 * Extends BaseListModel to wrap a single SchoolListItemModel together with an a_2 value in
 * selectModel, a from string and a sign-up-homepage flag, all set and read through plain
 * accessors. setType fixes the inherited type field to 5 for this subclass.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model;

import cn.callalin.android.mars.refactor.business.jiaxiao.base.BaseListModel;
import cn.callalin.android.saturn.core.refactor.manager.model.a_2;

public class SchoolListModel extends BaseListModel {
    private SchoolListItemModel schoolListItemModel;
    private a_2 selectModel;
    private String from;
    private boolean isSignUpHomepage;

    public SchoolListItemModel getSchoolListItemModel() {
        return schoolListItemModel;
    }

    public void setSchoolListItemModel(SchoolListItemModel schoolListItemModel) {
        this.schoolListItemModel = schoolListItemModel;
    }

    public a_2 getSelectModel() {
        return selectModel;
    }

    public void setSelectModel(a_2 selectModel) {
        this.selectModel = selectModel;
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

    /**
     * Writes the inherited type field rather than returning it; each call sets the same constant,
     * so repeated calls are harmless.
     */
    @Override
    public void setType() {
        this.type = 5;
    }

}
