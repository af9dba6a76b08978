/*
 * Shows a coach's gift records as a cursor-paged list, with a summary row and a marker item on the
 * first page, and can pop up a dialog for newly received gifts. Paging runs through fetch, which
 * builds each page on the loader's thread, and onDataLoaded, which moves the cursor to the last
 * loaded reward's id. resetCursor puts the cursor back to its first-page value. The last seen
 * new-gift id and a page size are read from MarsPreferences on first use and cached in fields. A
 * login listener is registered in onInflated and removed in onDestroyView; it reloads the list for
 * coaches and closes the activity for other users.
 */
package cn.callalin.android.mars.coach.business.my.settings.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import adapter.ListAdapter2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.business.my.settings.activity.AcknowledgeStudentActivity
import cn.callalin.android.mars.coach.business.my.settings.adapter.GiftAdapter
import cn.callalin.android.mars.coach.business.my.settings.http.GiftApi
import cn.callalin.android.mars.coach.business.my.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.presenter.NewGiftNotificationPresenter
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.NewGiftNotificationView
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.view.EmptyView

class MyGiftFragment : MarsAsyncLoadListFragment<BaseModel>() {

    private var coachId: Long = 0
    private var adapter: GiftAdapter? = null
    /**
     * Holds the paging position as a string. Its first-page value is the same as getCursor(), and
     * fetch compares against that value to tell whether it is loading the first page.
     */
    private var cursor = getCursor()
    private var coachCount: Int = 0
    private var lastGiftRewardId: Long = 0
    /**
     * Set once the new-gift dialog has been shown, so later first-page fetches in this fragment do
     * not request new gifts again.
     */
    private var dialogShown = false
    private var pageSize: Int = 0

    private val listener = object : MarsUserListener {
        override fun onLogout(marsUser: MarsUser?) {
        }

        override fun onLoginFailed() {
            activity?.finish()
        }

        // Login can be started from onStartLoading when no user is logged in; this callback then
        // continues the load for coaches.
        override fun onLoginSucceed(marsUser: MarsUser) {
            // The activity is closed for non-coach users, and no reload is started for them.
            if (marsUser.role != UserRole.COACH) {
                activity?.finish()
                return
            }
            if (isAdded) {
                resetAndReload()
            }
        }

        override fun onUserUpdated(marsUser: MarsUser) {
        }
    }

    /**
     * Keeps the id both in memory and in preferences, so the same gifts do not trigger the dialog
     * again after a restart.
     */
    private fun saveLastGiftRewardId(lastGiftRewardId: Long) {
        lastGiftRewardId.let {
            this.lastGiftRewardId = it
            MarsPreferences.saveLastGiftId(it)
        }
    }

    private fun registerUserListener() {
        MarsUserManager.getInstance().addListener(listener)
    }

    override fun showEmptyOrNetError() {
        // The retry still reloads when offline; the toast is shown alongside the reload, not
        // instead of it.
        EmptyTipsUtils.showEmpty(contentView, EmptyView.OnRefreshListener {
            if (!NetworkUtils.isNetworkConnected()) {
                // string resource shown while offline
                ToastUtils.showToast(2131755868)
            }
            EmptyTipsUtils.hideEmpty(contentView)
            resetAndReload()
        })
    }

    override fun getCursor(): String {
        // Long.MAX_VALUE marks the first page. Later cursors are reward ids, and these are
        // expected to sort below this value.
        return Long.MAX_VALUE.toString()
    }

    override fun createAdapter(): ListAdapter2<BaseModel>? {
        if (adapter == null) {
            adapter = GiftAdapter()
        }
        return adapter
    }

    override fun newFetcher(): PageFetcher<BaseModel> {
        return object : PageFetcher<BaseModel>() {

            override fun fetch(pageModel: PageModel): MutableList<BaseModel>? {
                val dataList = ArrayList<BaseModel>()
                val marsUser = MarsUserManager.getInstance().marsUser
                if (marsUser != null) {
                    // If no user is present, the previous coachId is kept, which is 0 before any
                    // user has been seen.
                    coachId = marsUser.coachId
                }
                if (cursor == getCursor()) {
                    try {
                        // 总数量
                        val summaryModel = GiftApi().getGiftSummary(coachId)
                        // Each first-page request sits in its own try block, so a failed summary
                        // or dialog request does not stop the reward list from loading.
                        summaryModel?.run { dataList.add(summaryModel) }
                    } catch (e: Exception) {
                        Logger.d(this::class.java.name, e.message)
                    }
                    try {
                        if (!dialogShown) {
                            // 新礼物弹窗
                            val giftListModel = GiftApi().getNewGiftRewardList(loadLastGiftRewardId(), loadPageSize())
                            giftListModel?.let {
                                // fetch runs off the main thread, so the dialog is posted to the
                                // main thread before any views are touched.
                                ToastUtils.post { showNewGiftDialog(it) }
                            }
                        }
                    } catch (e: Exception) {
                        Logger.d(this::class.java.name, e.message)
                    }
                    dataList.add(createFooterItem())
                }
                try {
                    val giftRewardListModel = GiftApi().getGiftRewardList(cursor)
                    giftRewardListModel?.apply {
                        coachCount = giftRewardListModel.coachCount

                        if (CollectionUtils.isNotEmpty(giftRewardListModel.itemList)) {
                            dataList.addAll(giftRewardListModel.itemList)
                        } else if (cursor == getCursor() && CollectionUtils.isEmpty(giftRewardListModel.itemList)) {
                            dataList.add(createSummaryItem())
                        }
                        return dataList
                    }
                } catch (e: Exception) {
                    // Only a failed reward-list request returns null, which lets the base class
                    // treat the page as an error. A null model with no exception still returns the
                    // items built so far.
                    return null
                }
                return dataList
            }
        }
    }

    private fun showNewGiftDialog(giftListModel: GiftListModel?) {
        // The callback is posted and may run after the fragment has gone, so it does nothing
        // unless the fragment is still active.
        if(!isFragmentActive(this)) return
        if (giftListModel != null && loadLastGiftRewardId() != giftListModel.lastGiftRewardId
                && !CollectionUtils.isEmpty(giftListModel.countList)) {
            // The id is saved before the dialog is shown. The check above then stops the same gift
            // list from opening a second dialog.
            saveLastGiftRewardId(giftListModel.lastGiftRewardId)
            val view = NewGiftNotificationView.newInstance(context)
            val presenter = NewGiftNotificationPresenter(view)
            presenter.bind(giftListModel)

            MarsAlertDialog.Builder()
                    .setShowCloseButton(true)
                    .setCustomView(view)
                    .build()
                    .showDialog()
            dialogShown = true
            MarsUtils.onEvent("我的礼物-新礼物弹窗呼出")
        }
    }

    private fun loadPageSize(): Int {
        // Zero means the value has not been loaded yet. If the preference itself holds 0, it is
        // read again on every call.
        if (pageSize == 0) {
            pageSize = MarsPreferences.getLastGiftRankNum()
        }
        return pageSize
    }

    private fun loadLastGiftRewardId(): Long {
        if (lastGiftRewardId == 0L) {
            lastGiftRewardId = MarsPreferences.fetchLastGiftId()
        }
        return lastGiftRewardId
    }

    private fun createFooterItem(): GiftListModel.GiftItemModel {
        return GiftListModel.GiftItemModel().apply {
            type = -3
        }
    }

    private fun createSummaryItem(): GiftListModel.GiftItemModel {
        return GiftListModel.GiftItemModel().apply {
            type = -2
            coachCount = this@MyGiftFragment.coachCount
        }
    }

    /**
     * Replaces the list with a single summary item. It uses the last coachCount received, or 0 if
     * no reward list has loaded yet.
     */
    override fun showErrorView() {
        val dataList = ArrayList<BaseModel>()
        dataList.add(createSummaryItem())
        adapter?.setData(dataList)
        bottomView.setVisibility(View.GONE)
    }

    override fun resetCursor() {
        super.resetCursor()
        this.cursor = getCursor()
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.CURSOR
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reloads from the first page after AcknowledgeStudentActivity returns RESULT_OK for its
        // request code.
        if (resultCode == Activity.RESULT_OK && requestCode == AcknowledgeStudentActivity.REQUEST_CODE) {
            resetAndReload()
        }
    }

    override fun onStartLoading() {
        val marsUserManager = MarsUserManager.getInstance()
        // When no user is logged in, only login is started. The list load follows through the
        // listener's onLoginSucceed.
        if (!marsUserManager.isLoggedIn) {
            MarsUserManager.getInstance().login()
        } else {
            super.onStartLoading()
        }
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        registerUserListener()
    }

    override fun onDataLoaded(pageModel: PageModel?, dataList: MutableList<BaseModel>?) {
        // Records on the page model the cursor that produced this page, before the cursor is moved
        // forward below.
        pageModel?.setCursor(cursor)
        super.onDataLoaded(pageModel, dataList)

        if (CollectionUtils.isNotEmpty(dataList)) {
            val last = dataList!![dataList.size - 1]
            // The cursor moves only when the last item is a GiftRewardModel. A first page ending
            // in a summary item leaves the cursor at its first-page value.
            if (last is GiftRewardModel) {
                cursor = last.giftRewardId.toString()
            }
        }
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Caches lookups by id. A missing view is cached as null, and a later call looks it up again
     * because the cached value is null.
     */
    fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if (view == null && this.view != null) {
            view = this.view?.findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        // Removing the listener here matches its registration in onInflated, so login events are
        // not delivered to a fragment whose view is gone.
        MarsUserManager.getInstance().removeListener(listener)
        super.onDestroyView()
        clearViewCache()
    }
}
