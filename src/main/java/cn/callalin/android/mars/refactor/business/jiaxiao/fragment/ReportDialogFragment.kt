/*
 * Shows a fixed-size dialog where the user picks one of five reasons to report an image, then
 * submits it. newInstance puts the image id into the arguments, and onCreate reads it back.
 * onCreateDialog builds the view and wires submit, close and the reason list. Choosing a row maps
 * its view id to a report code. Submitting sends the tag, image id and code through SchoolApi via
 * HttpApiHelper, and the dialog closes only when the response is true.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.ViewGroup

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.listener.OnItemSelectListener
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.SelectViewModel
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.DialogPictureReportView
import cn.callalin.android.mars.refactor.http.HttpApiHelper
import cn.callalin.android.mars.refactor.http.HttpCallback
import cn.callalin.android.mars.school.business.http.SchoolApi

class ReportDialogFragment : DialogFragment() {

    /**
     * Converted from dp to pixels once, when the fragment is constructed.
     */
    val width = DisplayUtils.dip2px(320f)
    val height = DisplayUtils.dip2px(387f)
    var imageId: Long = 0
    /**
     * -1 means no reason chosen yet; submitReport refuses to send in that state.
     */
    var reportType = -1
    /**
     * Codes 1 to 5 are the values sent as reportType.
     */
    val typeNotSchool = 1 // 非本驾校
    val typeAdvert = 2 // 广告
    val typeIllegal = 3 // 非法内容
    val typeVulgar = 4 // 低俗内容
    val typePolitics = 5 // 政治色
    /**
     * Sent with every report to identify the kind of item being reported.
     */
    val imageTag = "JIAXIAO_IMAGE"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__dialog)
        val context = CallalinConfig.getContext()
        // The view is inflated with the application context from CallalinConfig, while the dialog
        // itself uses the fragment's context and style.
        val view = DialogPictureReportView.inflateDialogPictureReport(context)
        val params = android.view.ViewGroup.LayoutParams(width, height)
        dialog.setContentView(view, params)
        view.tvSubmit.setOnClickListener { submitReport() }
        view.ivClose.setOnClickListener { dismiss() }
        view.selectLayout.setOnItemSelectListener(object : OnItemSelectListener {
            override fun onItemSelect(model: SelectViewModel) {
                val itemView = model.view
                // The clicked row's view id picks the reason; ids outside the five rows leave
                // reportType unchanged.
                selectReportType(itemView.id)
            }
        })
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getLong gives 0 if the key is missing.
            imageId = it.getLong(argumentKey)
        }
    }

    fun submitReport() {
        if (reportType == -1) {
            ToastUtils.show("请选择举报类型！")
        } else {
            HttpApiHelper.execute(object : HttpCallback<Boolean>() {

                override fun request(): Boolean {
                    return SchoolApi().reportImage(imageTag, imageId, reportType)
                }

                override fun onSuccess(responseData: Boolean?) {
                    // A false or null response leaves the dialog open and shows no message.
                    if (responseData != null && responseData) {
                        ToastUtils.show("举报成功！")
                        dismiss()
                    }
                }

            })
        }
    }

    private fun selectReportType(id: Int) {
        when (id) {
            R.id.ll_not_the_school -> reportType = typeNotSchool

            R.id.ll_advert -> reportType = typeAdvert

            R.id.ll_illegal -> reportType = typeIllegal

            R.id.ll_vulgar -> reportType = typeVulgar

            R.id.ll_politics -> reportType = typePolitics
        }
    }

    companion object {
        /**
         * The same key is used by newInstance to write the id and by onCreate to read it.
         */
        private var imageIdKey = "image_id"
        val argumentKey: String
            get() = imageIdKey

        fun newInstance(imageId: Long): ReportDialogFragment {
            val reportDialogFragment = ReportDialogFragment()
            val bundle = Bundle()
            bundle.putLong(argumentKey, imageId)
            reportDialogFragment.arguments = bundle
            return reportDialogFragment
        }
    }
}
