/*
 * Converts exam-field values into display text: the private or public field label, joined subject
 * short names, and an added status label.
 */
package cn.callalin.android.mars.coach.business.tools.exam

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils

import cn.callalin.android.mars.coach.Subject

object ExamFieldDataOrmHelper {

    enum class FieldType(val type: String) {
        PRIVATE_FIELD("是,自有考场"), PUBLIC_FIELD("否,公有考场")
    }

    /**
     * Only an exact match with the PRIVATE_FIELD text is true; any other text, the public label
     * included, is false.
     */
    fun isPrivateFieldType(fieldTypeDesc: String) = fieldTypeDesc == FieldType.PRIVATE_FIELD.type

    fun joinSubjectShortNames(list: List<Int>?): String? = if (CollectionUtils.isEmpty(list)) "" else {
        var result = ""
        // The separator is added only once result is non-empty, so codes [a, b] give
        // "shortA、shortB".
        list?.forEach { subject -> result += (if (StringUtils.isEmpty(result)) "" else "、") + Subject.from(subject).shortName }
        result
    }

    fun fieldTypeOf(isPrivateField: Boolean) = if (isPrivateField) FieldType.PRIVATE_FIELD.type else FieldType.PUBLIC_FIELD.type

    /**
     * Any positive status counts as added; zero and negatives do not.
     */
    fun addedStatusText(status: Int) = if (status > 0) "已添加" else "未添加"
}
