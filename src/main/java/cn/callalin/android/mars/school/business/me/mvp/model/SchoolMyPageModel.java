/*
 * Groups the models behind the "me" page: one user-info model and seven entry models of the same
 * item type, one per menu entry. Each field is public and also has a getter and setter that only
 * read or assign the reference, so a caller can fill the page piece by piece and a view can pull
 * each entry by name. No field has a default, so any entry never set stays null, and the code that
 * reads it must allow for that.
 */
package cn.callalin.android.mars.school.business.me.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 我的页面UI层和逻辑层建模,内部带有各组件model
 */
public class SchoolMyPageModel implements BaseModel {

    /**
     * 用户信息入口model
     */
    public SchoolUserInfoModel userInfoModel;

    /**
     * 招生信息入口model
     */
    public SchoolMyPageItemModel recruitInfoModel;

    /**
     * 招生活动入口model
     */
    public SchoolMyPageItemModel recruitActivityModel;

    /**
     * 优惠券管理入口model
     */
    public SchoolMyPageItemModel youhuiquanModel;

    /**
     * 学员保险入口model
     */
    public SchoolMyPageItemModel studentInsuranceModel;

    /**
     * 我的钱包入口model
     */
    public SchoolMyPageItemModel myWalletModel;

    /**
     * 驾校信息入口model
     */
    public SchoolMyPageItemModel schoolInfoModel;

    /**
     * 设置入口model
     */
    public SchoolMyPageItemModel settingModel;

    /**
     * Each getter and setter pair touches only its own field and does no checks, so passing null
     * simply clears that entry.
     */
    public SchoolMyPageItemModel getRecruitInfoModel() {
        return recruitInfoModel;
    }

    public void setRecruitInfoModel(SchoolMyPageItemModel recruitInfoModel) {
        this.recruitInfoModel = recruitInfoModel;
    }

    public SchoolMyPageItemModel getRecruitActivityModel() {
        return recruitActivityModel;
    }

    public void setRecruitActivityModel(SchoolMyPageItemModel recruitActivityModel) {
        this.recruitActivityModel = recruitActivityModel;
    }

    public SchoolMyPageItemModel getMyWalletModel() {
        return myWalletModel;
    }

    public void setMyWalletModel(SchoolMyPageItemModel myWalletModel) {
        this.myWalletModel = myWalletModel;
    }

    public SchoolMyPageItemModel getStudentInsuranceModel() {
        return studentInsuranceModel;
    }

    public void setStudentInsuranceModel(SchoolMyPageItemModel studentInsuranceModel) {
        this.studentInsuranceModel = studentInsuranceModel;
    }

    public SchoolMyPageItemModel getYouhuiquanModel() {
        return youhuiquanModel;
    }

    public void setYouhuiquanModel(SchoolMyPageItemModel youhuiquanModel) {
        this.youhuiquanModel = youhuiquanModel;
    }

    public SchoolMyPageItemModel getSchoolInfoModel() {
        return schoolInfoModel;
    }

    public void setSchoolInfoModel(SchoolMyPageItemModel schoolInfoModel) {
        this.schoolInfoModel = schoolInfoModel;
    }

    public SchoolMyPageItemModel getSettingModel() {
        return settingModel;
    }

    public void setSettingModel(SchoolMyPageItemModel settingModel) {
        this.settingModel = settingModel;
    }

    /**
     * The user-info entry uses its own model type, unlike the seven item entries above.
     */
    public SchoolUserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    public void setUserInfoModel(SchoolUserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }
}
