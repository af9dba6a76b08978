/*
 * Shows the current user's own routes for the active subject as a paged list, where a row action
 * deletes that route after the user confirms. onInflated copies the edit-mode flag from the
 * arguments into the adapter and then routes the adapter's row action to deleteLine. The anonymous
 * fetcher asks LineApi for each page. onPageLoaded and showEmptyView tell a hosting
 * MockExamActivity whether routes exist. Both onResume and a successful delete call reload, so the
 * list is fetched again.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.AddLineLightVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.MockExamActivity
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.adapter.LineAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.common.util.DialogHelper
import cn.callalin.android.mars.core.kt.httpRequest
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import adapter.BaseListAdapter

class MyLineFragment : MarsAsyncLoadListFragment<MyLineModel>() {
    /**
     * One adapter instance is kept so that getAdapter, getLineAdapter and onInflated all work on
     * the same object that carries the edit flag and the listener.
     */
    private val adapter = LineAdapter()
    //线路个数
    private var lineCount: Int = 0

    override fun getAdapter(): BaseListAdapter {
        return getLineAdapter() as BaseListAdapter
    }

    override fun onInflated(contentView: View, bundle: Bundle?) {
        arguments?.let {
            // The flag is copied before super.onInflated runs, so the adapter already holds it
            // when the base class sets up the list; without arguments the adapter keeps its own
            // default.
            adapter.editMode = it.getBoolean(extraEditMode)
        }
        super.onInflated(contentView, bundle)

        adapter.setListener(object : LineAdapter.OnLineActionListener {
            override fun onLineAction(model: MyLineModel) {
                // The adapter's row action is always treated as a delete request for that row's
                // route.
                deleteLine(model.routeId)
            }
        })
    }

    private fun openAddLineVoice() {
        AddLineLightVoiceActivity.launch(context)
    }

    private fun deleteLine(routeId: Long) {
        // The delete request is sent only from the confirm button; the dialog is dismissed as soon
        // as the request is started, without waiting for its result.
        DialogHelper.showDialog(context!!, "温馨提示", "确定删除此线路吗？", "取消", "确定", true, DialogInterface.OnClickListener { di, _ ->
            httpRequest(this@MyLineFragment, {
                LineApi().deleteRoute(routeId)
            }, { v ->
                if (v) {
                    // A true result reloads the list so the removed route disappears; a false
                    // result leaves the list as it is.
                    refresh()
                    ToastUtils.showToast("删除成功")
                } else {
                    ToastUtils.showToast("删除失败，请稍后再试")
                }
            }, true, false, "正在删除...")


            di.dismiss()
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up route changes made while the fragment was in the
        // background.
        refresh()
    }

    fun refresh() {
        reload()
    }

    override fun newFetcher(): PageFetcher<MyLineModel>? {
        return object : PageFetcher<MyLineModel>() {
            override fun fetch(model: PageModel?): List<MyLineModel>? {
                // The subject is read when each page is fetched, so a subject change takes effect
                // on the next load.
                return LineApi().getMyRouteList(SubjectManager.getInstance().subject, model?.getPage()!!)
            }
        }
    }

    override fun onPageLoaded(model: PageModel?, list: List<MyLineModel>?) {
        super.onPageLoaded(model, list)

        // Null or empty pages leave lineCount unchanged and send no notification. lineCount holds
        // the size of the latest non-empty page, not a running total: pages of 10 and then 4
        // routes leave it at 4.
        if (list != null && CollectionUtils.isNotEmpty(list)) {
            lineCount = list.size
            val activity = getActivity()
            if (activity is MockExamActivity)
                activity.onLinesLoaded()
        }
    }


    override fun showEmptyView() {
        // When the fragment is not attached, the guard skips both the activity callback and the
        // footer, because neither a host activity nor a context is available then.
        if (isAdded) {
            val activity = getActivity()
            if (activity is MockExamActivity)
                activity.onLinesEmpty()

            addFooterView(TipsViewWithActionButton.create(context, R.drawable.jl_bg_quesheng_xianlu, "", "木有线路；您可以采集附近线路或自己创建"), null)
        }
    }


    protected fun getLineAdapter(): LineAdapter {
        return adapter
    }

    override fun getPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }


    companion object {
        /**
         * Argument key shared by newInstance, which writes it, and onInflated, which reads it.
         */
        const val extraEditMode = "extra|edit_mode"

        /**
         * editMode defaults to false, so the plain call creates a fragment with edit mode off.
         */
        fun newInstance(editMode: Boolean = false): MyLineFragment {
            val arguments = Bundle()
            val fragment = MyLineFragment()
            arguments.putBoolean(extraEditMode, editMode)
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
