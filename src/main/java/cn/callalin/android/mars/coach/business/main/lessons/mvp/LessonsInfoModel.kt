/*
 * Mutable model of summed class hours, class time and student count, each defaulting to zero.
 */
package cn.callalin.android.mars.coach.business.main.lessons.mvp

import cn.callalin.android.ui.framework.mvp.BaseModel

data class LessonsInfoModel(var classHour: Int = 0, var classTime: Int = 0, var studentNum: Int = 0) : BaseModel
