/*
 * Loads a single model in the background and shows it as a list. onViewInflated sets up the views,
 * reads arguments when a bundle is present, and then starts loading. LoadAllTasks shows a
 * non-cancelable progress dialog, calls loadDetail off the UI thread, and then converts the result
 * with toItems. A non-empty list goes to the adapter; a null result or an empty list goes to
 * showEmpty. onDestroyView cancels the task and dismisses the dialog.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment

import android.app.ProgressDialog
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.DetailPageAdapter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BaseDetailModel
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView

import loader.AsyncLoadFragment
import task.AsyncTaskRunner

abstract class BaseJiaxiaoDetailFragment<M> : AsyncLoadFragment() {
    private var emptyStateView: FrameLayout? = null
    private lateinit var loadingDialog: ProgressDialog
    private lateinit var recyclerView: XRecyclerView
    private lateinit var netAdapter: DetailPageAdapter
    /**
     * This holds the list from the latest completed load.
     */
    private var models: List<BaseDetailModel>? = null
    /**
     * The task is kept so onDestroyView can cancel it. A cancelled AsyncTask calls onCancelled
     * instead of onPostExecute, so the views are not touched after they are destroyed.
     */
    private var loadTask: LoadAllTasks? = null

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_jiaxiao_base_detail
    }

    override fun onStartLoading() {
        // A new task is built on every call because an AsyncTask can be executed only once.
        val task = LoadAllTasks()
        loadTask = task
        AsyncTaskRunner.execute(task)
    }

    override fun onViewInflated(view: View?, bundle: Bundle?) {
        initViews()
        if (bundle != null) {
            readArguments(bundle)
        }
        // Loading must start after initViews because onPreExecute shows loadingDialog, a lateinit
        // that initViews assigns.
        onStartLoading()
    }

    override fun onDestroyView() {
        loadTask?.cancel(true)
        loadTask = null
        // The isInitialized check covers a view destroyed before initViews ran.
        if (::loadingDialog.isInitialized && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        super.onDestroyView()
    }

    private fun initViews() {
        netAdapter = DetailPageAdapter()
        // Both views are looked up in the fragment's root view, and the casts need both ids to be
        // present in the inflated layout.
        recyclerView = view?.findViewById<View>(com.zenranix.jiakao.android.kehuo.R.id.recycle_view) as XRecyclerView
        emptyStateView = view?.findViewById<View>(R.id.empty_state_view) as FrameLayout

        // The dialog is not cancelable (see isLoadingCancelable), so it stays up until
        // onPostExecute or onDestroyView dismisses it.
        loadingDialog = ProgressDialog(context)

        // The list shows the result of one load only, with no paging and no pull-to-refresh.
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setPullRefreshEnabled(false)
        loadingDialog.setMessage(loadingMessage)
        loadingDialog.setCancelable(isLoadingCancelable)
    }

    protected fun showEmpty() {

    }

    protected fun showLoading() {
        loadingDialog.show()
    }

    protected fun hideLoading() {
        loadingDialog.dismiss()
    }

    protected val loadingMessage: String
        get() = "加载中..."

    protected val isLoadingCancelable: Boolean
        get() = false

    abstract fun readArguments(bundle: Bundle?)

    abstract fun loadDetail(): M?

    abstract fun toItems(model: M?): List<BaseDetailModel>?

    private inner class LoadAllTasks : AsyncTask<Void, Void, M>() {

        // The dialog has to be shown on the UI thread.
        override fun onPreExecute() {
            showLoading()
        }

        override fun doInBackground(vararg params: Void): M? {
            // The result becomes onPostExecute's argument.
            return loadDetail()
        }

        override fun onPostExecute(result: M?) {
            // The dialog is hidden before branching, so it closes on both the data path and the
            // empty path.
            hideLoading()
            if (result == null) {
                showEmpty()
            } else {
                models = toItems(result)
                // A non-null model can still end empty; for example, toItems returning an empty
                // list leads to showEmpty.
                if (CollectionUtils.isEmpty(models)) {
                    showEmpty()
                } else {
                    netAdapter.setData(models)
                    // The adapter is attached only after its data is set, and it is re-attached on
                    // each successful load.
                    recyclerView.setAdapter(netAdapter)
                    netAdapter.notifyDataSetChanged()
                }
            }
        }
    }

}
