/*
 * Shows a detail page that loads its data once, in the background, and lists it in a recycler
 * view. onInflated sets up the views, hands any arguments to the subclass, and then starts an
 * AsyncTask. That task shows a progress dialog, calls fetchData off the main thread, and then
 * hides the dialog. Back on the main thread, buildModels turns the result into rows. A null result
 * or an empty row list shows the empty state; otherwise the rows go into the adapter.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.fragment

import android.app.ProgressDialog
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.adapter.DetailPageAdapter
import cn.callalin.android.mars.refactor.business.jiaxiao.model.BaseDetailModel
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView

import base.BaseLoadFragment
import concurrent.AsyncTaskExecutor

/**
 * M is whatever fetchData returns; buildModels is the only place it gets turned into display rows.
 */
abstract class BaseJiaxiaoDetailFragment<M>: BaseLoadFragment() {

    private lateinit var recyclerView: XRecyclerView
    private lateinit var netAdapter: DetailPageAdapter
    private lateinit var emptyStateView: FrameLayout
    /**
     * Stays null until a load finishes with a non-null result.
     */
    private var dataList: List<BaseDetailModel>? = null
    private lateinit var loadingDialog: ProgressDialog

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_jiaxiao_base_detail
    }

    override fun onStartLoading() {
        AsyncTaskExecutor.execute(LoadAllTasks())
    }

    override fun onInflated(view: View?, bundle: Bundle?) {
        // Must run before loading, because the task's onPreExecute shows loadingDialog, a lateinit
        // field created in initViews.
        initViews()
        // parseArguments is called only with a non-null bundle from here, even though its
        // signature accepts null.
        if (bundle != null) {
            parseArguments(bundle)
        }
        onStartLoading()
    }

    private fun initViews() {
        netAdapter = DetailPageAdapter()
        // Casting a null lookup to a non-null view type throws, so the layout must contain both
        // ids.
        recyclerView = view?.findViewById(R.id.recycle_view) as XRecyclerView
        emptyStateView = view?.findViewById(R.id.empty_state_view) as FrameLayout
        loadingDialog = ProgressDialog(context)

        // Refresh and load-more are both off, so the list is filled once per load.
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setPullRefreshEnabled(false)

        loadingDialog.setMessage(getLoadingMessage())
        loadingDialog.setCancelable(isLoadingCancelable())
    }

    abstract fun parseArguments(arguments: Bundle?)

    abstract fun buildModels(result: M?): List<BaseDetailModel>?

    abstract fun fetchData(): M?

    protected fun showEmptyState() {
    }

    protected fun showLoading() {
        loadingDialog.show()
    }

    protected fun hideLoading() {
        loadingDialog.dismiss()
    }

    protected fun getLoadingMessage() = "加载中..."

    protected fun isLoadingCancelable() = false

    private inner class LoadAllTasks: AsyncTask<Void, Void, M>() {

        override fun onPreExecute() {
            showLoading()
        }

        /**
         * Runs on a worker thread, so fetchData must not touch views.
         */
        override fun doInBackground(vararg params: Void?): M? {
            return fetchData()
        }

        override fun onPostExecute(result: M?) {
            hideLoading()
            if (result == null) {
                showEmptyState()
            } else {
                dataList = buildModels(result)

                // Treats a null or empty list from buildModels the same as a null result.
                if (CollectionUtils.isEmpty(dataList)) {
                    showEmptyState()
                } else {
                    netAdapter.setData(dataList)
                    // The adapter is attached only once rows exist, not in initViews.
                    recyclerView.setAdapter(netAdapter)
                    netAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
