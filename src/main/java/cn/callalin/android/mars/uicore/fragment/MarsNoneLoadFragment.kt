package cn.callalin.android.mars.uicore.fragment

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

}
