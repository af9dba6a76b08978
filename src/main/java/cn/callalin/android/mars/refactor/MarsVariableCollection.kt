/*
 * Holds a few app-wide values in memory, each in a type-specific HashMap under a private string
 * key, so they last only as long as the process. Setters that take a nullable value ignore null
 * and keep the previous entry. Getters return a fixed default when nothing has been stored.
 */
package cn.callalin.android.mars.refactor

import java.util.HashMap

object MarsVariableCollection {

    private const val inopportuneTimeTipsKey = "__inopportune_time_tips_"
    private const val hasNewAskPriceStudentsKey = "__has_new_ask_price_students_"
    private const val showVerifyDialogStateKey = "__show_verify_dialog_state_"
    private const val selectedExamFieldIdKey = "__selected_exam_field_id_"
    private const val editStudentIdKey = "__edit_student_id_"

    private val stringValues = HashMap<String, String>()
    private val booleanValues = HashMap<String, Boolean>()
    private val longValues = HashMap<String, Long>()

    fun setInopportuneTimeTips(value: Boolean?) {
        value?.let {
            this.booleanValues[inopportuneTimeTipsKey] = value
        }
    }

    fun getInopportuneTimeTips(): Boolean {
        return this.booleanValues[inopportuneTimeTipsKey] ?: false
    }

    fun setHasNewAskPriceStudents(value: Boolean?) {
        value?.let {
            this.booleanValues[hasNewAskPriceStudentsKey] = value
        }
    }

    fun getHasNewAskPriceStudents(): Boolean {
        // Defaults to true, unlike the other boolean getters, until a value is set.
        return this.booleanValues[hasNewAskPriceStudentsKey] ?: true
    }

    fun setShowVerifyDialogState(value: Boolean?) {
        value?.let {
            this.booleanValues[showVerifyDialogStateKey] = value
        }
    }

    fun getShowVerifyDialogState(): Boolean {
        return this.booleanValues[showVerifyDialogStateKey] ?: false
    }

    fun setSelectedExamFieldId(value: Long?) {
        value?.let {
            this.longValues[selectedExamFieldIdKey] = value
        }
    }

    fun getSelectedExamFieldId(): Long {
        return this.longValues[selectedExamFieldIdKey] ?: 0
    }

    /**
     * Takes a non-null value, so every call overwrites the stored id.
     */
    fun setEditStudentId(value: Long)  {
       this.longValues[editStudentIdKey] = value
    }

    fun getEditStudentId(): Long {
        // Returns -1 before any id is set, while the exam field id above defaults to 0.
        return this.longValues[editStudentIdKey] ?: -1L
    }
}
