/*
 * Switches one screen between a loading view, a network error view and the caller's content view,
 * with one visible at a time. The constructor hides all three and adds only the loading and error
 * views to the container. After that, callers drive the state with startLoading first, then
 * showContent or showError once the request ends. Each change is reported to the optional listener
 * after the visibilities are set.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.NetErrorView
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.StartPageLoadingView

/**
 * 处理加载状态下的网络错误、详情、加载等状态切换
 */
class LoadFragmentViewManager {
    val contentView: View
    val inflater: LayoutInflater
    val layoutParams: ViewGroup.LayoutParams
    val loadingView: StartPageLoadingView
    val netErrorView: NetErrorView
    /**
     * When this is null, no callbacks fire and only the visibilities change.
     */
    var onLoadListener: OnLoadListener? = null

    /**
     * contentView is not added to the container here, so it must already sit in the caller's
     * layout. Both added views use match_parent in each direction.
     */
    constructor(context: Context, container: ViewGroup, contentView: View) {
        this.contentView = contentView
        this.inflater = LayoutInflater.from(context)
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // With a null parent the XML root's layout params are dropped, so the view's size comes
        // only from layoutParams passed to addView.
        this.loadingView = inflater.inflate(R.layout.start_page_loading, null) as StartPageLoadingView
        this.netErrorView = NetErrorView(context)
        loadingView.visibility = View.GONE
        netErrorView.visibility = View.GONE
        contentView.visibility = View.GONE
        container.addView(loadingView, layoutParams)
        container.addView(netErrorView, layoutParams)
    }

    /**
     * Returns false when offline, after showing the error view, so the caller can skip its
     * request. True means the loading view is up and the request should start.
     */
    fun startLoading(): Boolean {
        if (!NetworkUtils.isNetworkConnected()) {
            netErrorView.visibility = View.VISIBLE
            contentView.visibility = View.GONE
            onLoadListener?.onNetError()
            return false
        } else {
            netErrorView.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
            contentView.visibility = View.GONE
            onLoadListener?.onLoading()
            return true
        }
    }

    fun showContent() {
        // The error view may still be visible if content is shown without a successful
        // startLoading, so it is cleared here.
        if (netErrorView.visibility == View.VISIBLE)
            netErrorView.visibility = View.GONE
        loadingView.visibility = View.GONE
        contentView.visibility = View.VISIBLE
        onLoadListener?.onContentShown()
    }

    /**
     * contentView's visibility is left as it is, so whatever startLoading set, normally gone,
     * still holds.
     */
    fun showError() {
        loadingView.visibility = View.GONE
        netErrorView.visibility = View.VISIBLE
        onLoadListener?.onError()
    }

    /**
     * Each callback runs right after the matching visibility change, so a listener sees the final
     * view state.
     */
    interface OnLoadListener {
        fun onLoading()
        fun onNetError()
        fun onError()
        fun onContentShown()
    }
}
