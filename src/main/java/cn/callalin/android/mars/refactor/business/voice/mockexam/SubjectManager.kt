/*
 * Stores the current Subject in shared preferences through one shared instance, so nothing is
 * cached in memory.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam

import cn.callalin.android.core.utils.SharedPreferencesUtils
import cn.callalin.android.mars.refactor.Subject

class SubjectManager private constructor() {
    var currentSubject: Subject
        get() {
            // Each read goes back to preferences; with no stored value, 0 is passed to
            // Subject.from.
            val subject = SharedPreferencesUtils.getInt(prefsName, currentSubjectKey, 0)
            return Subject.from(subject)
        }
        set(subject) {
            // Only the subject's int code is written, and the getter turns it back into a Subject.
            SharedPreferencesUtils.putInt(prefsName, currentSubjectKey, subject.subject)
        }

    companion object {
        var prefsName = "mars_subject_prefs"
            private set
        var currentSubjectKey = "current_subject"
            private set

        val instance = SubjectManager()
    }

}
