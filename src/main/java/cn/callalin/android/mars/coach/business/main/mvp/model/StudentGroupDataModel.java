/*
 * Holds one student group for display: its title, its group id, the last student id and the
 * student list.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model;

import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页学员分组展示模型
 */
public class StudentGroupDataModel implements BaseModel {
    public String title;
    public long group;
    public long lastStudentId;
    public List<StudentItem> studentList;

    public long getGroup() {
        return group;
    }

    public void setGroup(long group) {
        this.group = group;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setStudentList(List<StudentItem> studentList) {
        this.studentList = studentList;
    }

    /**
     * Returns a fresh empty ArrayList when the list was never set, so callers can iterate without
     * a null check. Items added to that returned list are not stored back, and the field stays
     * null.
     */
    public List<StudentItem> getStudentList() {
        if (studentList == null) {
            return new ArrayList<>();
        }
        return studentList;
    }

    public long getLastStudentId() {
        return lastStudentId;
    }

    public void setLastStudentId(long lastStudentId) {
        this.lastStudentId = lastStudentId;
    }
}
