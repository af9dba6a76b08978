/*
 * Holds the two grid sections of a teaching page, a teaching-helper grid and a student-manager
 * grid, both null until their setters run. BogusGridWithTitleModel is imported from the coach main
 * package, so it is a different type from the same-named class that RecruitStudentPageModel uses.
 */
package cn.callalin.android.mars.refactor.business.explore.model;

import cn.callalin.android.mars.coach.business.main.model.BogusGridWithTitleModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class TeachPageModel implements BaseModel{
    private BogusGridWithTitleModel teachHelperModel;
    private BogusGridWithTitleModel studentManagerModel;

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
