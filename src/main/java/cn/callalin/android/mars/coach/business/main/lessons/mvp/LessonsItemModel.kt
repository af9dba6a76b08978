/*
 * One row of lesson statistics; the presenter reads different fields depending on whether the row
 * is a day, month or year entry.
 */
package cn.callalin.android.mars.coach.business.main.lessons.mvp

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * startDate, endDate and countDate are epoch milliseconds that the presenter converts through
 * Calendar.
 */
data class LessonsItemModel(
        var avatar: String? = null,
        var classHour: Int = 0,
        var classTime: Int = 0,
        var studentId: String? = null,
        var studentName: String? = null,
        var studentNum: Int = 0,
        var studentPhone: String? = null,
        var subject: Int = 2,
        var subjectName: String? = null,
        var endDate: Long = 0,
        var startDate: Long = 0,
        var weekNum: Int = 1,
        var countDate: Long = 0
) : BaseModel
