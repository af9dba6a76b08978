/*
 * Coach detail screen built on BaseJiaxiaoDetailFragment. fetchData hands back the detailModel
 * property, and buildModels casts whatever data it receives to BaseDetailModel and passes it to
 * buildDetailList to produce the list of detail items. The companion object holds the argument
 * keys for the coach id and the from-list flag, plus statistic labels that name the page this
 * coach detail was opened from.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.fragment

import android.os.Bundle
import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.BaseJiaxiaoDetailFragment
import cn.callalin.android.mars.refactor.business.jiaxiao.model.BaseDetailModel

/**
 * 教练详情
 */
class RefactorCoachDetailFragment : BaseJiaxiaoDetailFragment() {

    override fun parseArguments(arguments: Bundle?) {
        TODO("not implemented")
    }

    override fun fetchData(): Any? {
        return detailModel
    }

    override fun buildModels(data: Any): MutableList<BaseDetailModel>? {
        // The cast accepts a BaseDetailModel or null; any other type passed in as data throws
        // ClassCastException here.
        return buildDetailList(data as BaseDetailModel?)
    }

    val detailModel: BaseDetailModel?
        get() {
            TODO("not implemented")
        }

    internal fun buildDetailList(detailModel: BaseDetailModel?): MutableList<BaseDetailModel>? {
        TODO("not implemented")
    }

    companion object {

        /**
         * Bundle keys under which callers pass the coach id and whether the screen was opened from
         * a list.
         */
        val coachIdKey: String = "coachId"

        val fromListKey: String = "isFromList"

        /**
         * Statistic labels pairing coach detail with its entry point: school detail, my-school
         * detail, and the all-coaches lists for the same school or the user's own school.
         */
        val schoolDetailPageStat = "教练详情-驾校详情页"

        val mySchoolDetailPageStat = "教练详情-我的驾校详情页"

        val sameSchoolAllCoachStat = "教练详情-同驾校全部教练"

        val mySchoolAllCoachStat = "教练详情-我的驾校全部教练"
    }
}
