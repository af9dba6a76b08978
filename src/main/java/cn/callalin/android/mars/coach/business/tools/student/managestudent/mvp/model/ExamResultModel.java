/*
 * Exam result data for one student: a list of real exam scores, a phone number, a mucnagId and a
 * flag for a bound 122 account. Accessors read and write the public fields directly, and the list
 * getter returns the stored list itself, which is null until it has been set.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class ExamResultModel implements BaseModel {
    public boolean bind122Account;
    public String mucnagId;
    public String phone;
    public List<ExamResultItemModel> realExamScoreList;

    public String getMucnagId() {
        return mucnagId;
    }

    public String getPhone() {
        return phone;
    }

    public List<ExamResultItemModel> getRealExamScoreList() {
        return realExamScoreList;
    }

    public boolean isBind122Account() {
        return bind122Account;
    }

    public void setBind122Account(boolean bind122Account) {
        this.bind122Account = bind122Account;
    }

    public void setMucnagId(String mucnagId) {
        this.mucnagId = mucnagId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealExamScoreList(List<ExamResultItemModel> realExamScoreList) {
        this.realExamScoreList = realExamScoreList;
    }
}
