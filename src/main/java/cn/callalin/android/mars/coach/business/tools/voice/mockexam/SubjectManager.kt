/*
 * Persists the current exam subject as an int in one preference file and rebuilds it through
 * Subject.from, so the value survives restarts.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam

import cn.callalin.android.core.utils.PreferenceUtils
import cn.callalin.android.mars.coach.Subject

object SubjectManager {
    private const val PREFS_NAME = "mars_subject_prefs"
    private const val KEY_CURRENT_SUBJECT = "current_subject"

    fun getCurrentSubject(): Subject {
        // With nothing stored yet the read falls back to 0, and Subject.from decides which subject
        // that yields.
        val value = PreferenceUtils.getInt(PREFS_NAME, KEY_CURRENT_SUBJECT, 0)
        return Subject.from(value)
    }

    fun setCurrentSubject(subject: Subject) {
        PreferenceUtils.putInt(PREFS_NAME, KEY_CURRENT_SUBJECT, subject.subject)
    }
}
