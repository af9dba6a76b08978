package cn.callalin.android.mars.uicore.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.ui.framework.mvp.BaseModel

abstract class MarsNoneLoadFragment : MarsAsyncLoadFragment<BaseModel>() {

    /**
     * No request is started, so request and onDataLoaded are not invoked from here.
     */
    override fun onStartLoading() {
        // do nothing
    }

    override fun onDataLoaded(data: BaseModel?) {
        // do nothing
    }

    override fun request(): BaseModel? {
        return null
    }

    // The older screens on this page name their layout getLayoutId.
    open fun getLayoutId(): Int = 0

    override fun getContentLayout(): Int = getLayoutId()

    // The screens built on this page name its steps so: startLoading runs beforeLoading, then the
    // load; showLoading/showProgressDialog and hideLoading are the loading dialog.
    open fun beforeLoading() {
    }

    fun startLoading() {
        beforeLoading()
        onStartLoading()
    }

    // The template pages find their views here, once the content layout is in place.
    protected open fun initView(rootView: View, savedInstanceState: Bundle?) {
    }

    override fun initContentView(contentView: View, savedInstanceState: Bundle?) = initView(contentView, savedInstanceState)

    fun showLoading() = showLoadingDialog()

    fun showLoading(message: String) = showLoadingDialog(message)

    fun showLoading(message: String, cancelable: Boolean) = showLoadingDialog(message, cancelable)

    fun showProgressDialog(message: String) = showLoadingDialog(message)

    fun hideLoading() = dismissLoadingDialog()

    fun dismissProgressDialog() = dismissLoadingDialog()

    /** Loads the page again, through onStartLoading. */
    fun reload() = startLoading()
}
