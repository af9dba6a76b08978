/*
 * Builds a bottom-anchored, full-screen dialog that lists recommended students held by
 * RecommendContactManager's cached recommendation, and lets the user add them or ignore the
 * recommendation. onCreateDialog inflates the content, then runs initView, initListener and
 * initData in that order, because the last two read lateinit fields that only initView assigns.
 * Both buttons call ignorePopUpRecommend before dismissing, and each button, plus showing the
 * dialog, reports an event string through MarsUtils.onEvent.
 */
package cn.callalin.android.mars.coach.business.tools.student.contact.fragment

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.Logger

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.student.activity.ContactListActivity
import cn.callalin.android.mars.coach.business.tools.student.contact.RecommendContactManager
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.presenter.RecommendContactPresenter
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.view.RecommendContactItemView
import cn.callalin.android.mars.common.util.MarsUtils

import ui.onClick

class RecommendDialogFragment : DialogFragment() {

    lateinit var title: TextView
    lateinit var windows: View
    lateinit var addButton: TextView
    lateinit var studentsContainer: LinearLayout
    lateinit var ignoreButton: TextView

    lateinit var contentView: View

    /**
     * The window is made full size with no decor padding, so contentView covers the whole screen
     * and can catch taps outside the panel.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, 2131821193)
        // layout ending in "recommend_studnets"
        contentView = LayoutInflater.from(context).inflate(2131558912, null)
        dialog.setContentView(contentView)
        dialog.window!!.apply {
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            attributes.windowAnimations = 0
            attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }.also { attributes = it }
        }
        dialog.setCancelable(true)

        // Reordering these throws UninitializedPropertyAccessException, since the listeners and
        // data binding use the views found here.
        initView()
        initListener()
        initData()

        return dialog
    }

    private fun initListener() {
        addButton.onClick {
            ContactListActivity.start(context)
            RecommendContactManager.getInstance().ignorePopUpRecommend()
            dismiss()
            MarsUtils.onEvent("推荐学员-立即添加-发现新学员弹窗")
        }
        ignoreButton.onClick {
            RecommendContactManager.getInstance().ignorePopUpRecommend()
            dismiss()
            MarsUtils.onEvent("推荐学员-忽略推荐-发现新学员弹窗")
        }
        // On Android, setting even a null click listener makes the view clickable, so taps on the
        // panel are consumed and do not reach contentView's dismiss handler.
        windows.setOnClickListener(null)
        // tapping outside the panel closes the dialog
        contentView.onClick { dismiss() }
    }

    private fun initData() {
        // The count comes from recommendCount, not from the list size, so it can exceed the three
        // items rendered below.
        title.text = "发现${RecommendContactManager.getInstance().cachedRecommend?.recommendCount}位新学员"
        // Clearing first keeps the childCount check below accurate and stops items from stacking
        // up if binding runs again.
        studentsContainer.removeAllViews()
        RecommendContactManager.getInstance().cachedRecommend?.recommendList
                ?.forEachIndexed { index, model ->
                    // at most three recommended students are shown
                    if (index <= 2) {
                        // A 30dp-wide, zero-height spacer goes before every item except the first,
                        // so three items give two gaps.
                        if (studentsContainer.childCount > 0) {
                            studentsContainer.addView(View(studentsContainer.context).apply {
                                layoutParams = ViewGroup.LayoutParams(DensityUtils.dip2px(30f), 0)
                            })
                        }
                        val itemView = RecommendContactItemView.newInstance(studentsContainer)
                        RecommendContactPresenter(itemView).bind(model)
                        studentsContainer.addView(itemView)
                    }
                }
    }

    private fun initView() {
        title = contentView.findViewById(2131366513) as TextView // R.id.title
        windows = contentView.findViewById(2131368211) // R.id.windows_view
        addButton = contentView.findViewById(2131361886) as TextView // R.id.add_button
        studentsContainer = contentView.findViewById(2131366199) as LinearLayout // R.id.students_container
        ignoreButton = contentView.findViewById(2131363640) as TextView // R.id.ignore_button
    }

    /**
     * The current activity must be a FragmentActivity. Failures thrown by show are logged rather
     * than propagated, and in that case the event is not reported.
     */
    fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        try {
            show(activity.supportFragmentManager, "")
            MarsUtils.onEvent("推荐学员-发现新学员弹窗呼出")
        } catch (e: Exception) {
            Logger.error("e", e)
        }
    }

    companion object {

        fun newInstance(): RecommendDialogFragment {
            return RecommendDialogFragment()
        }
    }

}
