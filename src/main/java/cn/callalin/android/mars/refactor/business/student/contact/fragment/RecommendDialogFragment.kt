/*
 * Shows a bottom-anchored, full-screen dialog that lists up to three recommended students from
 * RecommendContactManager's current data, with the recommended count in the title. onCreateDialog
 * builds the window, then initView looks up the views, initListener wires the buttons and initData
 * fills the list, in that order. Both buttons mark the recommend list as handled through the
 * manager and then close the dialog. Tapping the blank area outside the card only closes it.
 * showDialog attaches the fragment to whichever activity CallalinConfig reports as current.
 */
package cn.callalin.android.mars.refactor.business.student.contact.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.mars.R
import cn.callalin.android.mars.activity.ContactListActivity
import cn.callalin.android.mars.refactor.business.student.contact.RecommendContactManager
import cn.callalin.android.mars.refactor.business.student.contact.mvp.presenter.RecommendContactPresenter
import cn.callalin.android.mars.refactor.business.student.contact.mvp.view.RecommendContactItemView
import cn.callalin.android.mars.util.MarsUtils
import org.jetbrains.anko.onClick

/**
 * 发现新学员弹窗
 */
class RecommendDialogFragment : DialogFragment() {

    /**
     * Set by initView from the inflated layout, so initView must run before initListener or
     * initData reads any of these lateinit fields.
     */
    private lateinit var contentView: View
    private lateinit var windows: View
    private lateinit var title: TextView
    private lateinit var addButton: TextView
    private lateinit var ignoreButton: TextView
    private lateinit var studentsContainer: LinearLayout

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__base_dialog)
        // Inflated with no parent, so the layout's root size comes from the dialog window settings
        // below rather than from a container.
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.mars__fragment_dialog_recommend_studnets, null)
        dialog.setContentView(contentView)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        // Removing the decor padding lets the MATCH_PARENT width and height below reach the screen
        // edges.
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes.windowAnimations = 0
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes
        dialog.setCancelable(true)

        // Order matters: the listeners and data steps read the lateinit views, which throw if they
        // are read before initView assigns them.
        initView()
        initListener()

        initData()

        return dialog
    }

    private fun initView() {
        title = contentView.findViewById<TextView>(R.id.title)
        windows = contentView.findViewById<View>(R.id.windows_view)
        addButton = contentView.findViewById<TextView>(R.id.add_button)
        studentsContainer = contentView.findViewById<LinearLayout>(R.id.students_container)
        ignoreButton = contentView.findViewById<TextView>(R.id.ignore_button)
    }

    private fun initListener() {
        //点击立即添加
        addButton.onClick {
            ContactListActivity.start(context)
            //修改recommendList数据状态
            RecommendContactManager.getInstance()
                    .changeRecommendListStatus()
            dismiss()

            MarsUtils.onEvent("推荐学员-立即添加-发现新学员弹窗")
        }

        //点击忽略推荐
        ignoreButton.onClick {
            //修改recommendList数据状态
            RecommendContactManager.getInstance()
                    .changeRecommendListStatus()
            dismiss()
            MarsUtils.onEvent("推荐学员-忽略推荐-发现新学员弹窗")
        }

        //防止事件穿透，让windows自己消费点击事件
        windows.setOnClickListener(null)
        //点击空白到时候，关闭弹窗
        contentView.onClick {
            dismiss()
        }
    }

    private fun initData() {
        title.setText("发现${RecommendContactManager.getInstance()
                .recommendAllModelData?.recommendCount}位新学员")
        // Cleared first so that building the dialog again does not stack new rows onto old ones.
        studentsContainer.removeAllViews()
        val model = RecommendContactManager.getInstance().recommendAllModelData
        if (model != null) {
            val recommendList = model.recommendList
            if (recommendList != null) {
                for ((index, list) in recommendList.withIndex()) {
                    // The return ends initData, so only indexes 0, 1 and 2 are shown; a list of
                    // five adds three rows.
                    if (index > 2) {
                        return
                    }
                    // A spacer 30dp wide and 0 tall goes between rows but never before the first;
                    // three items give item, space, item, space, item, five children.
                    if (studentsContainer.childCount > 0) {
                        val space = View(studentsContainer.context)
                        space.layoutParams = ViewGroup.LayoutParams(DimenUtils.dip2px(30f), 0)
                        studentsContainer.addView(space)
                    }
                    RecommendContactItemView.createFromParent(studentsContainer).apply {
                        RecommendContactPresenter(this).showContact(list)
                        studentsContainer.addView(this)
                    }
                }
            }
        }
    }

    fun showDialog() {
        // The cast needs the current activity to be a FragmentActivity, because show uses its
        // support fragment manager.
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        try {
            show(activity.supportFragmentManager, "")
            MarsUtils.onEvent("推荐学员-发现新学员弹窗呼出")
        } catch (e: Exception) {
            Logger.d("e", e)
        }
    }

    companion object {
        fun newInstance(): RecommendDialogFragment {
            return RecommendDialogFragment()
        }
    }
}
