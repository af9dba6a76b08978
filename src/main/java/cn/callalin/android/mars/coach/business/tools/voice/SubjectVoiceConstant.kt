/*
 * Defines two string key constants for the exam score-deduction announcement.
 */
package cn.callalin.android.mars.coach.business.tools.voice

object SubjectVoiceConstant {

    /**
     * 扣分播报
     */
    const val BROADCAST_EXAM_SUBTRACT_SCORE = "__broadcast_exam_subtract_score__"
    const val EXTRA_EXAM_SUBTRACT_SCORE = "__extra_exam_subtract_score__"
}
