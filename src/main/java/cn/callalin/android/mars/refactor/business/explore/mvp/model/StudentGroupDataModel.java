/*
 * One group of students as StudentApi.getAllStudentGroups returns it: its title, its numeric group
 * id, the id of its last student and the students themselves.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.model;

import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class StudentGroupDataModel implements BaseModel {

    private long lastStudentId;
    private String title;
    private long group;

    private List<StudentItem> studentList;

    public List<StudentItem> getStudentList() {
        // Never returns null. When the list is missing it returns a fresh empty ArrayList, so
        // adding to that result does not change this model until setStudentList runs.
        return studentList == null ? new ArrayList<StudentItem>() : studentList;
    }

    public void setStudentList(List<StudentItem> studentList) {
        this.studentList = studentList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getGroup() {
        return group;
    }

    public void setGroup(long group) {
        this.group = group;
    }

    public long getLastStudentId() {
        return lastStudentId;
    }

    public void setLastStudentId(long lastStudentId) {
        this.lastStudentId = lastStudentId;
    }
}
