/*
 * Converts exam-field values to display strings and back. Booleans map to field-type labels,
 * subject ids map to subject names, and coach counts map to an added or not-added status.
 */
package cn.callalin.android.mars.refactor.business.exam

import cn.callalin.android.core.utils.CollectionUtils

object ExamFieldDataOrmHelper {
    enum class FieldType(val type: String) {
        PRIVATE_FIELD("是,自有考场"),
        PUBLIC_FIELD("否,公有考场");

    }

    /**
     * Compares the exact PRIVATE_FIELD label, which getFieldTypeName(true) produces. The
     * PUBLIC_FIELD label or any other text gives false.
     */
    fun isPrivateField(fieldTypeDesc: String): Boolean{
        return fieldTypeDesc == FieldType.PRIVATE_FIELD.type
    }

    /**
     * 构建课目
     */
    fun buildSubjectNames(subJects: List<Int>?): String? {
        // Adds a space before each known name. For example, [1, 3] gives " 科目一 科目三" with a leading
        // space. Ids outside 1 to 4 are skipped, and an empty list gives "".
        var subJectNames = ""

        if (CollectionUtils.isEmpty(subJects)) {
            subJectNames = ""
        } else {
            // The !! relies on isEmpty having reported a list that is not empty.
            for (i in 0 until subJects!!.size) {
                var subJectValue = subJects[i]
                if(subJectValue == SubjectType.SUBJECT1.id) {
                    subJectNames += " "+SubjectType.SUBJECT1.type
                    continue
                }
                if(subJectValue == SubjectType.SUBJECT2.id) {
                    subJectNames += " "+SubjectType.SUBJECT2.type
                    continue
                }
                if(subJectValue == SubjectType.SUBJECT3.id) {
                    subJectNames += " "+SubjectType.SUBJECT3.type
                    continue
                }
                if(subJectValue == SubjectType.SUBJECT4.id) {
                    subJectNames += " "+SubjectType.SUBJECT4.type
                    continue
                }
            }
        }

        return subJectNames
    }

    /**
     * Each id is matched against the integers in the list passed to buildSubjectNames.
     */
    enum class SubjectType(val type: String,val id: Int) {
        SUBJECT1("科目一",1),
        SUBJECT2("科目二",2),
        SUBJECT3("科目三",3),
        SUBJECT4("科目四",4)
        ;
    }

    fun getFieldTypeName( nature: Boolean): String{
        if(nature){
            return FieldType.PRIVATE_FIELD.type
        } else {
            return FieldType.PUBLIC_FIELD.type
        }
    }

    /**
     * Any count above zero counts as added; zero or a negative count gives the not-added text.
     */
    fun getAddStatusText(numberOfCoaches:Int): String {
        return if(numberOfCoaches >0) "已添加" else "未添加"
    }

}
