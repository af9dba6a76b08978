/*
 * Shows the user's collected mock-exam lines for the current subject as a paged list. It lets the
 * user add a line through either of two add buttons, or delete one after confirming. lineCount is
 * shared state: onDataLoaded rebuilds it from each page, and the add buttons read it to enforce
 * the collection limit. Each resume or successful delete resets it to zero before reload(), so the
 * count is rebuilt from fresh pages. hideAddButtons and showAddButtons switch the adapter in and
 * out of edit mode.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.activity.PickNewLineActivity
import cn.callalin.android.mars.refactor.business.voice.mockexam.adapter.LineAdapter
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.http.LineApi
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.presenter.MyLinePresenter
import cn.callalin.android.mars.util.DialogHelper
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.jifen.lib.JifenHelper

import fragment.PageListFragment

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

import org.jetbrains.anko.onClick

/**
 * [MockExamFragment]：模拟考试的线路列表
 */
class MockExamFragment : PageListFragment<MyLineModel>() {

    // 已加载的线路数量，用于限制采集上限
    private var lineCount = 0

    private val adapter: LineAdapter = LineAdapter()

    /**
     * Returns the same instance that onInflated gives the delete listener, so deletes from list
     * rows reach deleteLine.
     */
    override fun newAdapter() = lineAdapter

    override fun onInflated(contentView: View, bundle: Bundle?) {
        adapter.setLineActionListener(object : MyLinePresenter.OnLineActionListener {
            override fun onDelete(model: MyLineModel) {
                deleteLine(model.routeId)
            }
        })
        super.onInflated(contentView, bundle)
        contentView.findViewById<View>(R.id.add_line).onClick {
            // Subject.TWO logs the 科二 event name; any other subject logs the 科三 one.
            MarsUtils.onEvent(if (SubjectManager.instance.currentSubject == Subject.TWO) "采集新路线-科二模拟考试" else "采集新路线-科三模拟考试")
            when {
                // The limit is checked first, so at 100 or more lines GPS is not checked at all.
                // If checkGps returns false, the else branch does nothing.
                lineCount >= 100 -> ToastUtils.showToast("最多支持采集100条线路，请在线路编辑中删除您不常用的线路后再试。")
                GpsManager.instance.checkGps(context!!)
                -> PickNewLineActivity.start(context!!)
                else -> {
                }
            }
        }
        // Repeats the add_line logic for the second button, which is the only one that
        // hideAddButtons hides.
        contentView.findViewById<View>(R.id.add_line1).onClick {
            MarsUtils.onEvent(if (SubjectManager.instance.currentSubject == Subject.TWO) "采集新路线-科二模拟考试" else "采集新路线-科三模拟考试")

            when {
                lineCount >= 100 -> ToastUtils.showToast("最多支持采集100条线路，请在线路编辑中删除您不常用的线路后再试。")
                GpsManager.instance.checkGps(context!!)
                -> PickNewLineActivity.start(context!!)
                else -> {
                }
            }
        }
        // JifenHelper.isEventCompleted runs in the background, and fuck_dot is shown only when it returns
        // false.
        runInBackground({
            JifenHelper.isEventCompleted("jlbdxjmnxl")
        }, { enable ->
            if (!enable) {
                contentView.findViewById<View>(R.id.fuck_dot).visibility = View.VISIBLE
            }
        })
    }

    private fun deleteLine(lineId: Long) {
        // The listener below runs the delete in the background and shows a toast with the result.
        DialogHelper.showConfirmDialog(context!!, "温馨提示", "确定删除此线路吗？", "取消", "确定", true,
                DialogInterface.OnClickListener { di, which ->
                    runInBackground({
                        LineApi().deleteRoute(lineId)
                    }, { success ->
                        if (success) {
                            // Resetting before reload() lets onDataLoaded rebuild the count from
                            // the first page, without the deleted line.
                            lineCount = 0
                            reload()
                            ToastUtils.showToast("删除成功")
                        } else {
                            ToastUtils.showToast("删除失败，请稍后再试")
                        }
                    }, true, false, "正在删除...")

                    // Dismisses as soon as the delete is queued, not when it finishes.
                    di.dismiss()
                })
    }

    /**
     * Enters edit mode: hides add_line1 and its divider, then tells the adapter to switch modes.
     * showAddButtons reverses each step.
     */
    fun hideAddButtons() {
        contentView.findViewById<View>(R.id.add_line1).visibility = View.GONE
        contentView.findViewById<View>(R.id.divider).visibility = View.GONE
        adapter.enterEditMode()
    }

    fun showAddButtons() {
        contentView.findViewById<View>(R.id.add_line1).visibility = View.VISIBLE
        contentView.findViewById<View>(R.id.divider).visibility = View.VISIBLE
        adapter.exitEditMode()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, for example when coming back from PickNewLineActivity, so the
        // list and lineCount match the server.
        lineCount = 0
        reload()
    }

    companion object {
        /**
         * Takes no arguments; the bundle is attached empty.
         */
        fun newInstance(): MockExamFragment {
            val bundle = Bundle()
            val mockExamFragment = MockExamFragment()
            mockExamFragment.arguments = bundle
            return mockExamFragment
        }
    }

    override fun getLayoutResId() = R.layout.mars__fragmnet_subject_mock_exam
    override fun newFetcher(): PageFetcher<MyLineModel>? {
        return object : PageFetcher<MyLineModel>() {
            override fun fetch(pageModel: PageModel?): List<MyLineModel>? {
                // Asks for the given page of the current subject's routes; pageModel must be
                // non-null here.
                return LineApi().getMyRouteList(SubjectManager.instance.currentSubject.subject, pageModel?.page!!)
            }
        }
    }

    override fun getPageMode() = PageModel.PageMode.PAGE

    /**
     * Example: with pageSize 20, page equal to startPage + 2 and 5 items, lineCount = 20 * 2 + 5 =
     * 45.
     */
    override fun onDataLoaded(pageModel: PageModel?, list: MutableList<MyLineModel>?) {
        super.onDataLoaded(pageModel, list)
        // An empty page leaves lineCount and both views unchanged.
        if (list?.isNotEmpty()!!) {
            // lineCount is the number of lines up to the end of this page, so a page loaded
            // again (pull to refresh) is not counted twice.
            lineCount = pageModel!!.pageSize * (pageModel.page - startPage) + list!!.size
            contentView.findViewById<View>(R.id.no_data).visibility = View.GONE
            contentView.findViewById<View>(R.id.data_layout).visibility = View.VISIBLE
        }
    }

    /**
     * Reverses the view swap made in onDataLoaded, showing no_data in place of data_layout.
     */
    override fun showEmptyError() {
        super.showEmptyError()
        contentView.findViewById<View>(R.id.data_layout).visibility = View.GONE
        contentView.findViewById<View>(R.id.no_data).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Exposes the private adapter, and it is also what newAdapter returns.
     */
    protected val lineAdapter: LineAdapter
        get() = adapter
}
