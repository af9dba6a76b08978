/*
 * Shows the user's own routes for the current subject as a padded, paged list with a delete action
 * on each item. It reloads on each resume and after a successful delete. Pages come from
 * LineApi.getMyRouteList. A non-empty result stores its size in lineCount and notifies a
 * MockExamActivity host. A load error shows an empty-lines tip and tells that host the list is
 * empty. Unlike the edit list, the adapter exists from construction, and its delete listener is
 * attached after the base class finishes inflating.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.fragment

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.MockExamActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.adapter.MyLineAdapter
import cn.callalin.android.mars.coach.business.tools.voice.route.http.LineApi
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.MyLineModel
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.common.util.showConfirmDialog
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class MyLineFragment : MarsAsyncLoadListFragment<MyLineModel>() {

    /**
     * Created together with the fragment, so createAdapter can return it at any point; its
     * listener is set later in onInflated.
     */
    private val lineAdapter = MyLineAdapter()
    /**
     * Holds list.size of the most recent non-empty load; empty or null results keep the old count.
     */
    var lineCount = 0

    private fun deleteLine(routeId: Long) {
        // Requires an attached fragment because of context!!. On confirm, deleteRoute runs in the
        // background while the dialog is dismissed immediately.
        showConfirmDialog(context!!, "温馨提示", "确定删除此线路吗？", "取消", "确定", true, DialogInterface.OnClickListener { di, i ->
            runInBackgroundFragment(this, {
                LineApi().deleteRoute(routeId)
            }, { success ->
                if (success) {
                    // On success, a full reload removes the deleted route from view.
                    refresh()
                    ToastUtils.show("删除成功")
                } else {
                    ToastUtils.show("删除失败，请稍后再试")
                }
            }, true, false, "正在删除...")
            di.dismiss()
        })
    }

    override fun newFetcher(): PageFetcher<MyLineModel>? {
        return object : PageFetcher<MyLineModel>() {
            override fun fetch(model: PageModel?): MutableList<MyLineModel>? {
                // The current subject is looked up for every page; model must be non-null or
                // page!! throws.
                return LineApi().getMyRouteList(SubjectManager.loadSubject().subject, model?.page!!)
            }
        }
    }

    override fun showErrorView() {
        // Skip when detached, since activity and context are unavailable.
        if (!isAdded) {
            return
        }
        val activity = activity
        if (activity is MockExamActivity) {
            // Tells the host activity that no lines are available, so it can react to the empty
            // list.
            activity.onLineListEmpty()
        }
        showCustomStateView(TipsViewWithActionButton.createWithTitle(context, R.drawable.mars__line_empty_image, "", "木有线路；您可以采集附近线路或自己创建"), null)
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from the first page.
        refresh()
    }

    fun refresh() {
        resetAndReload()
    }

    override fun createAdapter(): MyLineAdapter {
        return lineAdapter
    }

    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)
        // Attached after super.onInflated; item actions pass the route id to deleteLine, which
        // asks for confirmation.
        lineAdapter.setOnLineActionListener(object : MyLineAdapter.OnLineActionListener {
            override fun onAction(model: MyLineModel) {
                deleteLine(model.routeId)
            }
        })
        // Adds 10dp padding on every side, converted to pixels; listView is used only after the
        // base class has inflated it.
        listView.setPadding(DensityUtils.dip2px(10f), DensityUtils.dip2px(10f), DensityUtils.dip2px(10f), DensityUtils.dip2px(10f))
    }

    override fun onDataLoaded(pageModel: PageModel?, list: MutableList<MyLineModel>?) {
        super.onDataLoaded(pageModel, list)
        if (list != null && CollectionUtils.isNotEmpty(list)) {
            lineCount = list.size
            val activity = activity
            if (activity is MockExamActivity) {
                activity.onLineListLoaded()
            }
        }
    }

    companion object {
        fun newInstance(): MyLineFragment {
            return MyLineFragment()
        }
    }
}
