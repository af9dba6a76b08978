/*
 * Builds reminder texts from an ExamPlanItemModel by joining the current coach's name, the subject
 * name, the formatted exam date and, if present, the exam address. The SMS and WeChat builders
 * differ in wording, and only the WeChat text lists student names. Each builder also records its
 * own MarsUtils event every time it runs. The join helpers turn a student list into separated
 * names or phone numbers.
 */
package cn.callalin.android.mars.coach.business.tools.exam

import cn.callalin.android.core.utils.CollectionUtils
import utils.DateUtils2
import cn.callalin.android.core.utils.StringUtils

import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils

object MessageHelper {

    fun buildSmsNotice(model: ExamPlanItemModel): String {
        var smsDesc = "我是"
        smsDesc += MarsUserManager.getInstance().marsUser?.name
        smsDesc += "教练，提醒你可以预约"
        smsDesc += Subject.from(model.subject).subjectName
        smsDesc += "考试啦！考试时间："
        // The exam date is formatted from its millisecond time by DateUtils2.formatDate.
        smsDesc += model.examDate?.let { DateUtils2.formatDate(it.time) }
        smsDesc += ","
        // With an empty address the address clause is left out and only the closing prompt is
        // kept.
        smsDesc += if (StringUtils.isEmpty(model.examAddress)) "请尽快预约哦！" else "考场地址：${model.examAddress}。请尽快预约哦！"
        MarsUtils.onEvent("考试安排-短信通知")
        return smsDesc
    }

    fun buildWeixinNotice(model: ExamPlanItemModel): String {
        var weixinDesc = "我是"
        weixinDesc += MarsUserManager.getInstance().marsUser?.name
        weixinDesc += "教练，提醒以下学员可以预约"
        weixinDesc += Subject.from(model.subject).subjectName
        weixinDesc += "考试了！"
        weixinDesc += "学员姓名："
        weixinDesc += joinStudentNames(model.studentList) + "。"
        weixinDesc += "考试时间："
        weixinDesc += model.examDate?.let { DateUtils2.formatDate(it.time) }
        weixinDesc += ","
        weixinDesc += if (StringUtils.isEmpty(model.examAddress)) "请尽快预约哦！" else "考场地址：${model.examAddress}。请尽快预约哦！"
        MarsUtils.onEvent("考试安排-微信通知")
        return weixinDesc
    }

    /**
     * A separator goes between items only, so three students give "A、B、C"; a null or empty list
     * gives "".
     */
    fun joinStudentNames(list: List<ExamPlanItemModel.Student>?) = if (CollectionUtils.isEmpty(list)) "" else buildString {
        list?.forEachIndexed { index, item ->
            append(item.name)
            if (index < (list.size - 1)) {
                append("、")
            }
        }
    }

    /**
     * Phones are joined with ";" and no trailing separator; a null list skips the loop and gives
     * "".
     */
    fun joinStudentPhones(list: List<ExamPlanItemModel.Student>?) = buildString {
        list?.forEachIndexed { index, item ->
            append(item.phone)
            if (index < (list.size - 1)) {
                append(";")
            }
        }
    }
}
