/*
 * Declares the single callback a screen implements to receive the CoachStudentBindResult produced
 * when binding a coach and student.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach

import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachStudentBindResult

interface BindCoachUI {

    fun onBindResult(bindResult: CoachStudentBindResult)
}
