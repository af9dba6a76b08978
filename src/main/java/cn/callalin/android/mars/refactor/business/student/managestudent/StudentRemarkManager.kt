/*
 * Holds one process-wide remark string and an enabled flag in a single shared instance.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent

class StudentRemarkManager private constructor() {

    var remark: String? = null

    var enabled = false

    companion object {
        @JvmStatic
        val instance = StudentRemarkManager()
    }

}
