package cn.callalin.android.mars.coach.business.home.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The exam classroom's red-point state as the server returns it.
 */
public class ExamClassroomStateModel implements BaseModel {
}
