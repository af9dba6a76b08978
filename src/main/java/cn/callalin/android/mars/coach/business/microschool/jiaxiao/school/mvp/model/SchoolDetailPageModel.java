/*
 * An empty BaseModel that carries no state.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class SchoolDetailPageModel implements BaseModel {
}
