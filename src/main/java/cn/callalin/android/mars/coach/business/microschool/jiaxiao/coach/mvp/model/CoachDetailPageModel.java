/*
 * Empty model that implements BaseModel and holds no data.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class CoachDetailPageModel implements BaseModel {


}
