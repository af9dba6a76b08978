/*
 * Saves and restores the current Subject as an int in a named preference file, writing the
 * subject's subject value and reading it back through Subject.from.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route

import cn.callalin.android.core.utils.PreferenceUtils

import cn.callalin.android.mars.coach.Subject

object SubjectManager {

    // 保存和读取科目使用的偏好名称
    const val PREFS_NAME = "mars_subject_prefs"

    const val KEY_CURRENT_SUBJECT = "current_subject"

    fun saveSubject(subject: Subject) {
        PreferenceUtils.putInt(PREFS_NAME, KEY_CURRENT_SUBJECT, subject.subject)
    }

    /**
     * When nothing has been saved yet, 0 is passed to Subject.from.
     */
    fun loadSubject(): Subject {
        return Subject.from(
                PreferenceUtils.getInt(PREFS_NAME, KEY_CURRENT_SUBJECT, 0))
    }
}
