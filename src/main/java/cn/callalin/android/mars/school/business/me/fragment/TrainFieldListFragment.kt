/*
 * Paged list of the user's training fields, starting at page 1, with an empty-state prompt that
 * opens the create screen. The fetcher records how many items the first page returned, and
 * isQuotaReached compares that count with 20. deleteItem removes an entry on the server and then
 * drops it from the adapter when the call reports success. The list is reloaded through lazyLoad
 * on every resume.
 */
package cn.callalin.android.mars.school.business.me.fragment

import android.view.View

import adapter.ListAdapter2
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.school.business.me.activity.TrainFieldEditActivity
import cn.callalin.android.mars.school.business.me.http.TrainFieldApi
import cn.callalin.android.mars.school.business.me.mvp.adapter.TrainFieldItemAdapter
import cn.callalin.android.mars.school.business.me.mvp.model.TrainFieldDetailModel
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class TrainFieldListFragment: MarsAsyncLoadListFragment<TrainFieldDetailModel>() {

    override fun createAdapter(): ListAdapter2<TrainFieldDetailModel> {
        return TrainFieldItemAdapter()
    }

    /**
     * Set only from the size of the start page, so it counts the items on page 1 alone; for
     * example, a first page of 20 items makes isQuotaReached true.
     */
    private var totalCount = 0

    override fun newFetcher(): PageFetcher<TrainFieldDetailModel> {
        return object : PageFetcher<TrainFieldDetailModel>() {
            override fun fetch(pageModel: PageModel): List<TrainFieldDetailModel>? {
                // Any exception is logged and null is returned, so a failed request goes to the
                // same path as an empty result.
                try {
                    val fieldListByPage = TrainFieldApi().listByPage(pageModel.page)
                    if (pageModel.page == this@TrainFieldListFragment.startPage && fieldListByPage != null) {
                        totalCount = fieldListByPage.size
                    }
                    return fieldListByPage
                } catch (e: Exception) {
                    Logger.d(javaClass.name, e.message)
                }
                return null
            }
        }
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    /**
     * Skipped when the fragment is no longer active, so the context is still attached when the
     * view is built.
     */
    override fun onNoFetchResult() {
        if (!isFragmentActive(this)) return
        showCustomStateView(TipsViewWithActionButton.createWithAction(context, R.drawable.me_pic_class_nodata,
                "您当前还没有添加训练场", "添加训练场") {
            // The action button opens the create screen; the second listener passed below does
            // nothing.
            TrainFieldEditActivity.startCreate(context!!)
        },
                View.OnClickListener {  })
    }

    override fun getStartPage(): Int {
        return 1
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so fields added or edited on the edit screen appear when the user
        // returns.
        lazyLoad()
    }

    fun isQuotaReached(): Boolean {
        val instance = MarsUserManager.getInstance()
        // Logged-out users never reach the quota.
        return instance.isLogin() && totalCount >= 20
    }

    fun deleteItem(model: TrainFieldDetailModel) {
        runWithErrorCallbackFragment(this, {
            TrainFieldApi().delete(model.trainFieldId)
        }, { response ->
            if (response) {
                contentAdapter.data.remove(model)
                contentAdapter.notifyDataSetChanged()
            }
        }, { _, error -> ToastUtils.showToast(error) },
                shouldRunLongtime = true,
                shouldStopIfDetached = false,
                loadingText = "正在删除...")
    }
}
