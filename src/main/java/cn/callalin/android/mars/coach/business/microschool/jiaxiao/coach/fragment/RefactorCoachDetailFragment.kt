/*
 * Supplies the coach case of BaseJiaxiaoDetailFragment. loadDetail delegates to fetchModel and
 * runs on the load task's worker thread. toItems delegates to buildItems and runs on the UI thread
 * once that load finishes. readArguments is reached only when the fragment was given a saved-state
 * bundle. The companion exposes argument keys and title strings through plain getters.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.fragment

import android.os.Bundle

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.BaseJiaxiaoDetailFragment
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BaseDetailModel

class RefactorCoachDetailFragment : BaseJiaxiaoDetailFragment<BaseDetailModel>() {
    override fun readArguments(bundle: Bundle?) {
        TODO("not implemented")
    }

    fun fetchModel(): BaseDetailModel? {
        TODO("not implemented")
    }

    fun buildItems(model: BaseDetailModel?): List<BaseDetailModel>? {
        TODO("not implemented")
    }

    /**
     * This is called from doInBackground, so fetchModel must not touch views.
     */
    override fun loadDetail(): BaseDetailModel? {
        return fetchModel()
    }

    /**
     * If buildItems returns null or an empty list, the base class shows its empty state instead of
     * the adapter.
     */
    override fun toItems(model: BaseDetailModel?): List<BaseDetailModel>? {
        return buildItems(model)
    }

    companion object {

        /**
         * Nothing here reassigns these companion values, so each getter below returns its initial
         * string unchanged.
         */
        private var coachIdKey = "coachId"
        private var isFromListKey = "isFromList"
        private var schoolDetailTitle = "教练详情-驾校详情页"
        private var mySchoolDetailTitle = "教练详情-我的驾校详情页"
        private var schoolCoachesTitle = "教练详情-同驾校全部教练"
        private var mySchoolCoachesTitle = "教练详情-我的驾校全部教练"

        fun getCoachIdKey(): String {
            return coachIdKey
        }

        fun getIsFromListKey(): String {
            return isFromListKey
        }

        fun getSchoolDetailTitle(): String {
            return schoolDetailTitle
        }

        fun getMySchoolDetailTitle(): String {
            return mySchoolDetailTitle
        }

        fun getSchoolCoachesTitle(): String {
            return schoolCoachesTitle
        }

        fun getMySchoolCoachesTitle(): String {
            return mySchoolCoachesTitle
        }
    }
}
