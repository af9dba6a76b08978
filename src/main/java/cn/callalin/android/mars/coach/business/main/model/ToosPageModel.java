/*
 * Page model holding three titled grids, one each for the teaching-assistant, student-management
 * and recruiting-tool sections named in the field comments. It only stores and returns the values
 * set on it, and any grid never set reads as null.
 */
package cn.callalin.android.mars.coach.business.main.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ToosPageModel implements BaseModel {
    private BogusGridWithTitleModel teachHelperModel;//教学助手
    private BogusGridWithTitleModel studentManagerModel;//学员管理
    private BogusGridWithTitleModel recruitToolsModel;//招生工具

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

    public BogusGridWithTitleModel getRecruitToolsModel() {
        return recruitToolsModel;
    }

    public void setRecruitToolsModel(BogusGridWithTitleModel recruitToolsModel) {
        this.recruitToolsModel = recruitToolsModel;
    }

}
