/*
 * Shows inquiry items in an async-loading recycler list and swaps the parent's empty view for a
 * tips view chosen by filter state, login state and certification status. Paged results are merged
 * at a computed position. A TraceCaller held in the companion object is fired on the next resume
 * of any instance of this class and then cleared. The filter flag is set by onLabelChanged or
 * setFilterActive and read when building the empty view. A view-lookup cache is filled lazily and
 * emptied in onDestroyView.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.fragment

import cn.callalin.android.core.utils.CollectionUtils
import android.content.Intent
import android.support.annotation.CallSuper
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.TextView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.FilterAction
import cn.callalin.android.mars.coach.business.main.inquiry.daily.InquiryDailyTemplateActivity
import cn.callalin.android.mars.coach.business.main.inquiry.model.BaseInquiryItemMode
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.LabelModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.TraceCaller
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.MyInquiryItemView
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.TagsView
import cn.callalin.android.mars.coach.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.common.manager.vo.CertificationStatus
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadRecyclerListFragment
import cn.callalin.android.mars.uicore.view.guide.GuideView
import cn.callalin.android.ui.framework.fetcher.page.PageModel

abstract class BaseInquiryFragment : MarsAsyncLoadRecyclerListFragment<BaseInquiryItemMode>() , FilterAction {

    companion object {
        /**
         * Shared by all instances through the companion object, and holds at most one pending
         * caller at a time.
         */
        private var currentTraceCaller: TraceCaller? = null

        fun setTraceCaller(traceCaller: TraceCaller?) {
            currentTraceCaller = traceCaller
        }

        fun getTraceCaller(): TraceCaller? {
            return currentTraceCaller
        }
    }

    /**
     * Maps view ids to the views found for them and may hold null entries; it is created on first
     * lookup.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Set when the user is sent to verification, so user info is reloaded once they come back.
     */
    private var needRefreshUser = false

    var selectedLabel : LabelModel? = null

    private var filterActive = false

    private var listener: FilterAction.OnFilterCloseListener? = null

    override fun onResume() {
        super.onResume()
        // The caller runs once and is then dropped, so later resumes do not repeat the trace
        // request.
        currentTraceCaller?.onTraceRequested()
        currentTraceCaller = null

        // Reloading after verification keeps the certification status read by createEmptyTipsView
        // current.
        if (needRefreshUser) {
            MarsUserManager.getInstance().refreshUserInfo()
            needRefreshUser = false
        }
    }

    /**
     * Branches are checked in order: an active filter first, then a logged-in user who is not
     * JIAXIAO and not certified, then the default invitation view.
     */
    private fun createEmptyTipsView(): View {
        if (filterActive) {
            return TipsViewWithActionButton.createWithAction(
                    context,
                    R.drawable.mars__ic_inquiry_empty,
                    "暂无筛选结果",
                    "清空筛选条件") {
                // Only a broadcast is sent; filterActive is not reset here.
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent("my.inquiry.tab.ACTION_REFRESH_CURRENT_TAB"))
            }
        }
        if (MarsUserManager.getInstance().isLoggedIn()) {
            MarsUtils.onEvent("学员询价-询价页面为空")
            val marsUser = MarsUserManager.getInstance().marsUser
            // Uncertified coaches are asked to get certified instead
            if (marsUser != null && marsUser.role != UserRole.JIAXIAO
                    && marsUser.certificationStatus != CertificationStatus.CERT_SUCCESS.ordinal) {
                // certificationStatus is an Int, so it is compared with enum ordinals. For
                // example, a logged-in coach whose status equals CERT_ING.ordinal gets a
                // title-only view with no action.
                return if (marsUser.certificationStatus == CertificationStatus.CERT_ING.ordinal) {
                    TipsViewWithActionButton.createWithTitle(
                            context,
                            R.drawable.mars__ic_inquiry_empty,
                            "附近询价学员优先发给认证教练",
                            "认证中")
                } else {
                    TipsViewWithActionButton.createWithAction(
                            context,
                            R.drawable.mars__ic_inquiry_empty,
                            "附近询价学员优先发给认证教练",
                            "立即认证") {
                        VerifyActivity.launch(activity, "certicif_inquire")
                        MarsUtils.onEvent("学员询价-立即认证")
                        needRefreshUser = true
                    }
                }
            }
        }
        return TipsViewWithActionButton.createWithAction(
                context,
                R.drawable.mars__ic_inquiry_empty,
                "这里空空如也，努力招生吧！",
                "去设置招生活动") {
            // A logged-out user is sent to login, and the template screen is not opened.
            if (!MarsUserManager.getInstance().isLoggedIn()) {
                MarsUserManager.getInstance().login()
                return@createWithAction
            }
            InquiryDailyTemplateActivity.start(context, 1)
        }
    }

    fun convertToTagItems(labels: List<LabelModel>?): List<TagsView.TagsViewItemModel> {
        val tagsViewItemModels = ArrayList<TagsView.TagsViewItemModel>()
        if (labels != null) {
            for (label in labels) {
                // Labels are matched by labelName, not by identity, so a fresh label object with
                // the same name is still marked used. With no selectedLabel, no tag is marked.
                val used = if (selectedLabel != null) label.labelName == selectedLabel!!.labelName else false
                tagsViewItemModels.add(
                        TagsView.TagsViewItemModel(label.labelName, label, used))
            }
        }
        return tagsViewItemModels
    }

    fun isFilterActive() = filterActive

    fun setListener(listener: FilterAction.OnFilterCloseListener?) {
        this.listener = listener
    }

    fun getListener() = listener

    fun setFilterActive(actived: Boolean) {
        filterActive = actived
    }

    fun reload() {
        // Loading is re-enabled first so that lazyLoad is not skipped.
        setAllowLoad(true)
        lazyLoad()
    }

    @CallSuper
    open fun onLabelChanged(label: LabelModel?) {
        // Any non-null label counts as an active filter, so overrides must call super to keep the
        // flag in step.
        filterActive = (label != null)
    }

    // Shows the guide on the first item whose follow-up button is visible and not cancelled
    fun showAddTraceGuide(listener: GuideView.OnDismissListener?) {
        // Only attached children are scanned, so the position is a child index, not an adapter
        // position.
        val position = (0 until recyclerView.childCount).firstOrNull {
            val view = recyclerView.getChildAt(it)
            if (view is MyInquiryItemView) {
                val tv_add_trace = view.findViewById(R.id.add_trace) as TextView
                if (tv_add_trace.visibility == View.VISIBLE && tv_add_trace.text.toString() != "询价已取消") {
                    true
                } else false
            } else false
        }

        // If no child qualifies, no guide is shown and the dismiss listener is never called.
        if (position != null) {
            val view = recyclerView.getChildAt(position)
            val v = view.findViewById(R.id.info_bar) as View
            val guideView = GuideView(context)
            guideView.show(activity, v, "这里添加询价跟进记录，意向学员一目了然")
            guideView.setOnDismissListener(listener)
        }
    }

    override fun showEmptyView(tipsImgRid: Int, tipsText: String?, listener: View.OnClickListener?) {
        // The passed image, text and listener are ignored. The view always comes from
        // createEmptyTipsView.
        if (loadingContainer == null || !isFragmentActive()) return

        refreshableView.visibility = View.INVISIBLE
        loadingContainer.removeAllViews()
        loadingContainer.visibility = View.VISIBLE
        loadingContainer.addView(createEmptyTipsView())
    }

    override fun mergeItems(origin: List<BaseInquiryItemMode>?, append: List<BaseInquiryItemMode>?,
                            nextCursor: PageModel?): List<BaseInquiryItemMode>? {
        // The offset is 0 only when the cursor's page equals firstPage.
        val offset = if (nextCursor != null && nextCursor.page == firstPage) 0 else 1

        // A null cursor gives a null pageMode, so it falls through to the parent merge.
        return if (nextCursor?.pageMode == PageModel.PageMode.PAGE) {
            // Example: pageSize 20, firstPage 1, page 3 gives offset 1, so append is merged at
            // index 20 * (3 - 1) + 1 = 41.
            CollectionUtils.mergeAt(origin, append,
                    nextCursor!!.pageSize * (nextCursor.page - firstPage) + offset)
        } else super.mergeItems(origin, append, nextCursor)
    }

    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        // A cached null is retried on the next call, because the lookup runs again whenever the
        // entry is null.
        var view = viewCache!![id]
        if (view == null && getView() != null) {
            view = getView()!!.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed keeps the next view hierarchy from getting views of
        // the old one.
        clearViewCache()
    }

}
