/*
 * Callback contract for a coach–student bind request: one method receives the result, the other
 * reports failure.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachStudentBindResult

interface BindCoachUI {

    fun onBindResult(result: CoachStudentBindResult)

    /** The bind request failed. */
    fun onBindFailed()
}
