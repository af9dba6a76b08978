/*
 * Switches a fragment between its content, a loading view and a network-error view, all filling
 * the same container. The constructor hides all three and adds only the loading and error views,
 * so the caller must have placed contentView already. startLoading checks connectivity and returns
 * the result so the caller can skip the request. showContent or showError then ends the loading
 * state, and every switch notifies onLoadListener when one is set.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao

import cn.callalin.android.core.utils.NetworkUtils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.NetErrorView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.StartPageLoadingView

/**
 * 所有fragment的loading状态统一管理代理
 *
 */
class LoadFragmentViewManager(context: Context, container: ViewGroup, contentView: View) {
    val contentView: View

    val layoutParams: ViewGroup.LayoutParams
    val inflater: LayoutInflater

    val loadingView: StartPageLoadingView
    val netErrorView: NetErrorView

    init {
        this.contentView = contentView
        inflater = LayoutInflater.from(context)
        // Both added views fill the container, so the visible one covers the whole area.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        loadingView = inflater.inflate(R.layout.mars__view_loading, null) as StartPageLoadingView
        netErrorView = NetErrorView(context)
        loadingView.visibility = View.GONE
        netErrorView.visibility = View.GONE
        // Content stays hidden until showContent is called.
        this.contentView.visibility = View.GONE

        container.addView(loadingView, layoutParams)
        container.addView(netErrorView, layoutParams)

    }

    fun showContent() {
        if (netErrorView.visibility == View.VISIBLE) {
            netErrorView.visibility = View.GONE
        }
        loadingView.visibility = View.GONE
        contentView.visibility = View.VISIBLE
        onLoadListener?.onContentShown()
    }

    /**
     * When offline, loadingView keeps whatever visibility it had before, and onNoNetwork is
     * reported instead of onLoading.
     */
    fun startLoading(): Boolean {
        val isNetworkConnected = NetworkUtils.isNetworkConnected()
        if (!isNetworkConnected) {
            netErrorView.visibility = View.VISIBLE
            contentView.visibility = View.GONE
            onLoadListener?.onNoNetwork()
        } else {
            netErrorView.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
            contentView.visibility = View.GONE
            onLoadListener?.onLoading()
        }
        return isNetworkConnected
    }

    /**
     * contentView keeps its current visibility here, so content shown earlier stays visible
     * beneath the error view.
     */
    fun showError() {
        loadingView.visibility = View.GONE
        netErrorView.visibility = View.VISIBLE
        onLoadListener?.onError()
    }

    /**
     * Null by default; every state change simply skips notification then.
     */
    var onLoadListener: OnLoadListener? = null

    interface OnLoadListener {
        fun onLoading()

        fun onContentShown()

        fun onNoNetwork()

        fun onError()
    }
}
