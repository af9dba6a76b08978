/*
 * Empty marker interface that extends BaseModel and adds no members of its own.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public interface BaseDetailModel extends BaseModel{

}
