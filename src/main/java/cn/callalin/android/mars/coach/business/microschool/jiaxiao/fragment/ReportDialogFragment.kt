/*
 * Reports one image under bizType "JIAXIAO_IMAGE". The image id arrives in the arguments under
 * IMAGE_ID_KEY and is read in onCreate. onCreateDialog builds a fixed-size view, and selecting one
 * of its items sets reportType from the clicked view's id. Submit refuses while reportType is
 * still -1; otherwise it sends createInform asynchronously and dismisses the dialog only when the
 * result is true.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment

import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ToastUtils

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.ViewGroup

import cn.callalin.android.mars.coach.R
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.listener.OnItemSelectListener
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.SelectViewModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.DialogPictureReportView
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.school.business.http.SchoolApi

/**
 * 图片弹框举报
 */
class ReportDialogFragment : DialogFragment() {

    /**
     * Codes sent as the report type, each matched to one of five item views in selectReportType.
     */
    val REPORT_TYPE_ONE = 1
    val REPORT_TYPE_TWO = 2
    val REPORT_TYPE_THREE = 3
    val REPORT_TYPE_FOUR = 4
    val REPORT_TYPE_FIVE = 5
    val bizType = "JIAXIAO_IMAGE"
    /**
     * -1 means no type has been chosen yet, and submitReport checks for it before sending.
     */
    var reportType: Int = -1
    var imageId: Long = 0
    /**
     * Dialog size in pixels, converted from 320 by 387 dp when the fragment is constructed.
     */
    val width = DensityUtils.dip2px(320F)
    val height = DensityUtils.dip2px(387F)

    private fun selectReportType(i: Int) {
        // An id that matches none of the five items leaves reportType unchanged.
        when (i) {
            R.id.tv_report_item_one -> reportType = REPORT_TYPE_ONE
            R.id.tv_report_item_two -> reportType = REPORT_TYPE_TWO
            R.id.tv_report_item_three -> reportType = REPORT_TYPE_THREE
            R.id.tv_report_item_four -> reportType = REPORT_TYPE_FOUR
            R.id.tv_report_item_five -> reportType = REPORT_TYPE_FIVE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageId = it.getLong(IMAGE_ID_KEY)
        }
    }

    fun submitReport() {
        if (reportType == -1) {
            ToastUtils.showToast("请选择举报类型！")
            return
        } else {
            HttpApiHelper.executeAsync(object : HttpCallback<Boolean>() {
                override fun onSuccess(t: Boolean?) {
                    // A false or null result leaves the dialog open and shows no message.
                    if (t != null && t) {
                        ToastUtils.showToast("举报成功！")
                        dismiss()
                    }
                }

                // request makes the network call, and onSuccess then receives its Boolean result.
                override fun request(): Boolean {
                    val api = SchoolApi()
                    return api.createInform(bizType, imageId, reportType)
                }
            })
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The Dialog is built with the fragment's context, while the report view uses the context
        // from CallalinConfig. After the next line, the local name context hides the fragment's
        // own property.
        val dialog = Dialog(context, R.style.DialogTheme)
        val context = CallalinConfig.getContext()
        val report = DialogPictureReportView.newInstance(context)
        dialog.setContentView(report, ViewGroup.LayoutParams(width, height))
        report.tvSubmit.setOnClickListener {
            submitReport()
        }
        report.ivClose.setOnClickListener {
            dismiss()
        }
        report.selectLayout.setOnItemSelectListener(object : OnItemSelectListener {
            override fun onItemSelect(model: SelectViewModel?) {
                // model?.view!! throws if the selection model or its view is null.
                selectReportType(model?.view!!.id)
            }
        })
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The same key is written in newInstance and read in onCreate.
         */
        var IMAGE_ID_KEY = "image_id"
            private set

        fun newInstance(imageId: Long): ReportDialogFragment {
            val fragment = ReportDialogFragment()
            val bundle = Bundle()
            bundle.putLong(IMAGE_ID_KEY, imageId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
