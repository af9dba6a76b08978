/*
 * Lists nearby routes for the current exam subject page by page and lets the user name a new route
 * before starting to record it. The list fetcher asks the route API for the current subject and
 * the requested page, and every resume clears the list and loads again. Pressing save checks login
 * and that the name is not blank, asks the server to check the name off the main thread, then
 * opens the subject-specific recording screen and finishes the host activity. A separate
 * background check shows the coin tip only when the points event is reported as not completed.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.jifen.lib.JifenHelper
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.AddLineLightVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.activity.AddLineOrderActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.adapter.NearbyLineAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.NearbyLineModel
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import adapter.BaseAdapter2
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import org.jetbrains.anko.onClick

/**
 * Page-mode list of NearbyLineModel items, with the layout adding a name field, a save button and
 * a coin tip.
 */
class PickLineFragment : MarsAsyncLoadListFragment<NearbyLineModel>() {

    companion object {
        fun newInstance(): PickLineFragment {
            val bundle = Bundle()
            val fragment = PickLineFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The list's adapter comes from createAdapter, so both overrides return a NearbyLineAdapter.
     */
    override fun newAdapter(): BaseAdapter2<NearbyLineModel> {
        return createAdapter()
    }

    override fun createAdapter(): NearbyLineAdapter {
        return NearbyLineAdapter()
    }

    override fun getPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun newFetcher(): PageFetcher<NearbyLineModel> {
        return object : PageFetcher<NearbyLineModel>() {
            override fun fetch(pageModel: PageModel): List<NearbyLineModel>? {
                // Page numbers come from the framework's PageModel, and the subject is read again
                // on every fetch, so a changed subject applies to the next page loaded.
                return LineApi().getNearbyRouteList(SubjectManager.instance.currentSubject.subject, pageModel.page)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading from scratch on each resume refreshes the list when the user comes back from
        // another screen.
        resetAndReload()
    }

    override fun showEmptyView(imageResId: Int, message: String?, listener: View.OnClickListener?) {
        // The arguments are ignored; the empty state always shows this fixed image and message,
        // and tapping it reloads.
        super.showEmptyView(R.drawable.mars__load_no_data_2, "附近还没有线路，快去做NO.1吧！", View.OnClickListener { reload() })
    }

    override fun onInflated(view: View, bundle: Bundle?) {
        super.onInflated(view, bundle)
        val text = view.findViewById<EditText>(R.id.line_name)

        view.findViewById<View>(R.id.save).onClick {
            // The analytics event name depends on whether the current subject is subject two.
            MarsUtils.onEvent(if (SubjectManager.instance.currentSubject == Subject.TWO) "新建-采集线路科二-科目二模拟考试" else "新建-采集线路科三-科目三模拟考试")
            val name = text.text.toString().trim()
            if (isRouteNameValid(name)) {
                runInBackgroundFragment(this,
                        { LineApi().checkRouteName(name) },
                        { nameValid ->
                            if (nameValid) {
                                val model = UploadRouteModel()
                                model.routeName = name
                                // Subject two records through the order screen, any other subject
                                // through the light-voice screen, and both receive the model
                                // carrying only the route name.
                                if (SubjectManager.instance.currentSubject == Subject.TWO) {
                                    AddLineOrderActivity.start(context!!, model)
                                } else {
                                    AddLineLightVoiceActivity.start(context!!, model)
                                }
                                activity?.finish()
                            } else {
                                ToastUtils.showToast("线路名称有违禁词，请修改")
                            }
                        }, true, false, "验证中...")
            }
        }

        // Show the coin tip while the points event has not been completed
        runInBackgroundFragment(this, { JifenHelper.isEventCompleted("jlbdxjmnxl") },
                { success -> if (success == false) contentView.findViewById<View>(R.id.tips_coin).visibility = View.VISIBLE })
    }

    /**
     * Returns false after starting login when logged out, even if the name is filled in, so the
     * save flow stops until the user presses save again.
     */
    private fun isRouteNameValid(name: String): Boolean {
        val manager = MarsUserManager.getInstance()
        when {
            !manager.isLoggedIn -> MarsUserManager.getInstance().login()
            StringUtils.isEmpty(name) -> {
                ToastUtils.showToast("线路名称不能为空，请修改")
                return false
            }
            else -> return true
        }
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_pick_line
    }
}
