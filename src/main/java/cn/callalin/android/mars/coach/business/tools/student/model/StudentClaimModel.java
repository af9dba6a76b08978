/*
 * Serializable wrapper for a list of StudentClaimInfo. The setter stores the list as given and
 * returns this, so calls can be chained.
 */
package cn.callalin.android.mars.coach.business.tools.student.model;

import cn.callalin.android.mars.coach.business.tools.student.mvp.model.StudentClaimInfo;

import java.io.Serializable;
import java.util.List;

public class StudentClaimModel implements Serializable {

    public List<StudentClaimInfo> itemList;

    public List<StudentClaimInfo> getItemList() {
        return itemList;
    }

    public StudentClaimModel setItemList(List<StudentClaimInfo> itemList) {
        this.itemList = itemList;
        return this;
    }
}
