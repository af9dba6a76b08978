/*
 * Empty model with no fields or methods beyond being a BaseModel.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class CoachDetailPageModel implements BaseModel{
}
