/*
 * Shows a status area while a subclass's data loads off the main thread, then reveals the
 * subclass's content or an error view. onInflated must run first, because it binds the two
 * containers and inflates the subclass layout. After that, onStartLoading swaps the status area to
 * a loading view and runs request() through HttpApiHelper. The callback then hands the result to
 * onDataLoaded, or the failure to onLoadError or the retryable network-error view. A separate,
 * lazily built progress dialog is offered for subclass use and is torn down in onDetach.
 */
package cn.callalin.android.mars.uicore.fragment

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ViewInflater
import fragment.LazyLoadFragment
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.UiThread
import android.support.annotation.WorkerThread
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.NetErrorView
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog
import cn.callalin.android.ui.framework.activity.BaseTitleActivity
import kotlin.jvm.JvmOverloads

abstract class MarsAsyncLoadFragment<T> : LazyLoadFragment() {

    /**
     * Holds the subclass's inflated content. It is set in onInflated, so touching it or
     * statusContainer earlier throws an uninitialized-property error.
     */
    lateinit var container: ViewGroup

    lateinit var statusContainer: FrameLayout

    /**
     * Created on the first showLoadingDialog call and reused afterwards. onDetach drops it, so the
     * next attach builds a fresh one for the new activity.
     */
    private var progressDialog: CustomColorProgressDialog? = null

    /**
     * Guards against overlapping requests. It is set in onStartLoading and cleared only in the
     * callback's onFinish.
     */
    private var loading = false

    /**
     * Replaces whatever the status area held with a NetErrorView. Its retry button reruns
     * onStartLoading, which the loading flag lets through only after the failed request's
     * onFinish.
     */
    private fun showNetError() {
        statusContainer.removeAllViews()
        val netErrorView = NetErrorView(context)
        netErrorView.setOnButtonClickListener(object : NetErrorView.OnButtonClickListener {

            override fun onRetry() {
                onStartLoading()
            }
        })
        statusContainer.addView(netErrorView)
        statusContainer.visibility = View.VISIBLE
        // The content is made INVISIBLE here rather than GONE as in showLoading, so it keeps its
        // layout space behind the error view.
        container.visibility = View.INVISIBLE
    }

    private fun hideLoading() {
        statusContainer.visibility = View.GONE
        container.visibility = View.VISIBLE
    }

    private fun showLoading() {
        // Skips the swap when the fragment is not active. The request in onStartLoading is already
        // gated on the same check.
        if (!isFragmentActive()) return
        container.visibility = View.GONE
        statusContainer.removeAllViews()
        statusContainer.addView(ViewInflater.inflate(context, R.layout.mars__view_loading))
        statusContainer.visibility = View.VISIBLE
    }

    @UiThread
    fun showError() {
        showNetError()
    }

    /**
     * Runs on a worker thread inside the HttpCallback. A null result is passed on unchanged to
     * onDataLoaded.
     */
    @WorkerThread
    @Throws(InternalException::class, ApiException::class, HttpException::class)
    abstract fun request(): T?

    @UiThread
    open fun onLoadError(errorCode: Int, errorMessage: String?) {
    }

    @UiThread
    abstract fun onDataLoaded(data: T?)

    final override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_async_load
    }

    /**
     * Reports the host's statName when the host is a BaseTitleActivity, and otherwise falls back
     * to the base behaviour.
     */
    override fun getStatName(): String {
        return if (activity is BaseTitleActivity) {
            (activity as BaseTitleActivity).statName
        } else {
            super.getStatName()
        }
    }

    // Inflates the subclass content layout into the container
    @CallSuper
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        // Both containers must be bound before the content is inflated into container and before
        // the hooks below can use them.
        container = contentView.findViewById(R.id.container)
        statusContainer = contentView.findViewById(R.id.status_container)

        // Passing container as the root attaches the subclass layout directly inside it. The two
        // hooks then run in this order, each with the whole fragment view.
        View.inflate(context, getContentLayout(), container)
        onContentViewCreated(contentView, savedInstanceState)
        initContentView(contentView, savedInstanceState)
    }

    // The subclass's content layout is in place: it finds and binds its views here.
    open fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
    }

    // the same step under the name other subclasses use
    open fun initContentView(contentView: View, savedInstanceState: Bundle?) {
    }

    // Subclasses keep a cache of the views they look up behind these.
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Falls through to findCachedView, which returns null while the fragment has no view.
     */
    open fun getCachedView(id: Int): View? = findCachedView(id)

    open fun clearViewCache() {
    }

    abstract fun getContentLayout(): Int

    @JvmOverloads
    fun showLoadingDialog(message: String = StringUtils.getString(R.string.mars__loading), cancelable: Boolean = true) {
        // The dialog is built only when there is a host activity. With no activity and no existing
        // dialog, the call returns without showing anything.
        if (progressDialog == null) {
            val activity = activity ?: return
            progressDialog = CustomColorProgressDialog(activity)
        }

        // A reused dialog takes the cancelable flag and message of each new call.
        progressDialog?.run {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            setMessage(message)
            show()
        }
    }

    fun dismissLoadingDialog() {
        progressDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    override fun onDetach() {
        dismissLoadingDialog()
        progressDialog = null
        super.onDetach()
    }

    // the load again, under the name a retry button calls it
    fun requestLoad() = onStartLoading()

    override fun onStartLoading() {
        // A call made while a request is running, or while the fragment is inactive, does nothing.
        if (!loading && isFragmentActive()) {
            loading = true

            showLoading()

            HttpApiHelper.executeAsync(object : HttpCallback<T?>() {

                override fun request(): T? {
                    return this@MarsAsyncLoadFragment.request()
                }

                // The error view replaces the loading view in the status area, so no hideLoading
                // call is made here.
                override fun onRequestException(e: Exception?) {
                    if (isAdded) {
                        showError()
                    }
                }

                // The status area is hidden and the content shown before the subclass handles the
                // error code.
                override fun onRequestError(errorCode: Int, errorMessage: String?, rawResult: ApiResponse?) {
                    hideLoading()
                    if (isAdded) {
                        onLoadError(errorCode, errorMessage)
                    }
                }

                // Clearing the flag here lets the next onStartLoading or retry start a new
                // request.
                override fun onFinish() {
                    loading = false
                }

                override fun onSuccess(responseData: T?) {
                    hideLoading()
                    if (isAdded) {
                        onDataLoaded(responseData)
                    }
                }
            })
        }
    }

}
