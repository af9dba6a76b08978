/*
 * Base model for course list items, which carry a mutable ItemType that tells booked, edit,
 * setting and add entries apart.
 */
package cn.callalin.android.mars.coach.business.main.timetable.mvp.model

import cn.callalin.android.ui.framework.mvp.BaseModel

interface BaseCourseModel : BaseModel {

    enum class ItemType {
        COURSE_BOOKED,  //已经预约
        COURSE_EDIT,    //编辑
        COURSE_SETTING,
        COURSE_ADD
    }

    fun getItemType() : ItemType
    fun setItemType(itemType: ItemType)
}
