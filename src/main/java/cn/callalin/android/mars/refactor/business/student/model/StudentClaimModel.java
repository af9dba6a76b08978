/*
 * Serializable holder for a list of StudentClaimInfo entries; the setter returns this so calls can
 * be chained, and the list stays null until it is set.
 */
package cn.callalin.android.mars.refactor.business.student.model;

import cn.callalin.android.mars.refactor.business.student.mvp.model.StudentClaimInfo;

import java.io.Serializable;
import java.util.List;

public class StudentClaimModel implements Serializable {
    private List<StudentClaimInfo> itemList;

    public List<StudentClaimInfo> getItemList() {
        return itemList;
    }

    public StudentClaimModel setItemList(List<StudentClaimInfo> itemList) {
        this.itemList = itemList;
        return this;
    }
}
