/*
 * Holds three titled grid models for the tools page: recruiting tools, teaching helpers and
 * student management. Each is public and null until set, with accessors that only read or assign.
 */
package cn.callalin.android.mars.coach.business.main.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ToolsPageModel implements BaseModel {

    /**
     * All three share BogusGridWithTitleModel, so the section a grid shows is decided by the field
     * it is stored in.
     */
    public BogusGridWithTitleModel recruitToolsModel;
    public BogusGridWithTitleModel teachHelperModel;
    public BogusGridWithTitleModel studentManagerModel;

    public BogusGridWithTitleModel getRecruitToolsModel() {
        return recruitToolsModel;
    }

    public void setRecruitToolsModel(BogusGridWithTitleModel recruitToolsModel) {
        this.recruitToolsModel = recruitToolsModel;
    }

    public BogusGridWithTitleModel getTeachHelperModel() {
        return teachHelperModel;
    }

    public void setTeachHelperModel(BogusGridWithTitleModel teachHelperModel) {
        this.teachHelperModel = teachHelperModel;
    }

    public BogusGridWithTitleModel getStudentManagerModel() {
        return studentManagerModel;
    }

    public void setStudentManagerModel(BogusGridWithTitleModel studentManagerModel) {
        this.studentManagerModel = studentManagerModel;
    }
}
