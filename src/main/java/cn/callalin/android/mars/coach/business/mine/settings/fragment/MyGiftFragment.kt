/*
 * Shows a cursor-paged list of gift rewards for the logged-in coach, built on an async list
 * fragment. A fetch whose cursor still holds the initial value (Long.MAX_VALUE as text) adds a
 * summary item and a footer item first. Unless the dialog has already appeared, that fetch also
 * asks for new rewards using a persisted last reward id and count, and hands the result to the
 * main thread. There a notification dialog appears when the last reward id has changed. After each
 * successful load the cursor moves to the id of the page's last GiftRewardModel. A user listener
 * added on inflate and removed in onDestroyView reloads the list on user updates and finishes the
 * activity on logout.
 */
package cn.callalin.android.mars.coach.business.mine.settings.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.UiUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.mine.settings.model.GiftListModel
import cn.callalin.android.mars.coach.business.mine.settings.http.GiftApi
import cn.callalin.android.mars.coach.business.mine.settings.mvp.adapter.GiftAdapter
import cn.callalin.android.mars.coach.business.mine.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter.NewGiftNotificationPresenter
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.NewGiftNotificationView
import cn.callalin.android.mars.coach.common.listener.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.common.dialog.CommonAlertDialog
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.isFragmentReady
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.view.EmptyView

import adapter.BaseListAdapter

class MyGiftFragment : MarsAsyncLoadListFragment<BaseModel>() {

    private var adapter: GiftAdapter? = null
    private var coachCount: Int = 0
    /**
     * In-memory copy of the persisted count; 0 means it has not been read yet, so
     * loadStoredCoachCount reads preferences.
     */
    private var storedCoachCount = 0
    /**
     * In-memory copy of the persisted last reward id, with 0 meaning not yet read from
     * preferences.
     */
    private var lastGiftRewardId = 0L
    /**
     * Set once the new-gift dialog has appeared; later first-page fetches skip the new-rewards
     * request.
     */
    private var dialogShown = false
    private var coachId = 0L

    /**
     * Id text the next page starts from; while it equals getInitialCursor(), fetch builds a first
     * page.
     */
    private var cursor: String = getInitialCursor()

    private val userListener = object : MarsUserListener {

        override fun onUserUpdated(user: MarsUser) {
            // A non-coach role finishes the activity, but the reload below still runs if the
            // fragment is attached.
            if (user.role != UserRole.COACH) {
                activity?.finish()
            }
            if (isAdded) {
                reload()
            }
        }

        override fun onUserLogout() {
            activity?.finish()
        }

        override fun onUserCleared(user: MarsUser?) {
        }

        override fun onUserLogin(user: MarsUser) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Any non-OK result is ignored; only request code 3321 with RESULT_OK reloads.
            resultCode != Activity.RESULT_OK -> {
            }
            requestCode == 3321
            -> {
                reload()
            }
        }
    }

    override fun onStartLoading() {
        // Without a login the base loading step is skipped and login is started instead.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login()
        } else {
            super.onStartLoading()
        }
    }

    override fun resetData() {
        super.resetData()
        // Restoring the initial cursor makes the next fetch take the first-page branch again.
        cursor = getInitialCursor()
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        registerUserListener()
    }

    private fun registerUserListener() {
        MarsUserManager.getInstance().addListener(userListener)
    }

    override fun newFetcher(): PageFetcher<BaseModel> {
        return object : PageFetcher<BaseModel>() {
            override fun fetch(pageModel: PageModel): MutableList<BaseModel>? {
                val list = mutableListOf<BaseModel>()
                MarsUserManager.getInstance().marsUser?.let { coachId = it.coachId }
                // Example: cursor "9223372036854775807" gives the summary (if not null), the
                // footer, then the reward items, or a coach-count item when the reward list is
                // empty.
                if (cursor == getInitialCursor()) {
                    try {
                        GiftApi().summaryCount(coachId)?.run {
                            list.add(this)
                        }
                    } catch (e: Exception) {
                        LogUtils.d(javaClass.name, e.message)
                    }

                    try {
                        if (!dialogShown) {
                            GiftApi().getNewGiftRewards(loadLastGiftRewardId(), loadStoredCoachCount())?.run {
                                // handleGiftList builds a dialog, so it is posted rather than
                                // called here.
                                UiUtils.post(Runnable { handleGiftList(this) })
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.d(javaClass.name, e.message)
                    }


                    list.add(createFooterItem())
                }

                try {
                    GiftApi().getGiftRewardList(cursor)?.let {
                        coachCount = it.coachCount
                        if (CollectionUtils.isNotEmpty(it.itemList)) {
                            list.addAll(it.itemList)
                        } else if (cursor == getInitialCursor() && CollectionUtils.isEmpty(it.itemList)) {
                            list.add(createCoachCountItem())
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.d(javaClass.name, e.message)
                    return null
                }


                return list
            }
        }
    }

    override fun newAdapter(): BaseListAdapter<BaseModel>? {
        if (adapter == null) {
            adapter = GiftAdapter()
        }
        return adapter!!
    }


    override fun getPageMode(): PageModel.PageMode {
        return PageModel.PageMode.CURSOR
    }

    /**
     * The list is replaced by one coach-count item whose count is the last value fetch stored (0
     * if none arrived).
     */
    override fun onLoadEmpty() {
        val list = mutableListOf<BaseModel>()
        list.add(createCoachCountItem())
        adapter?.run { setData(list) }
        bottomView.visibility = View.GONE
    }

    override fun onLoadError() {
        EmptyTipsUtils.showErrorTips(contentLayout, object : EmptyView.OnRefreshListener {
            override fun onRefresh() {
                // Offline only adds a toast; the tips are hidden and the first page is requested
                // anyway.
                if (!NetworkUtils.isNetworkAvailable()) {
                    UiUtils.showToast(R.string.ui_framework__loading_error)
                }
                EmptyTipsUtils.hideTips(contentLayout)
                loadFirstPage()
            }
        })
    }

    override fun onLoadSuccess(pageModel: PageModel?, list: MutableList<BaseModel>?) {
        // The page model gets the cursor this fetch used before the base class handles the result.
        pageModel?.setCursor(cursor)
        super.onLoadSuccess(pageModel, list)

        if (CollectionUtils.isNotEmpty(list)) {
            // Example: a page ending with a GiftRewardModel of id 120 sets cursor to "120"; if the
            // last item is a footer or coach-count item, the cursor stays unchanged.
            var model = list!![list.size - 1]
            if (model is GiftRewardModel) {
                cursor = model.giftRewardId.toString()
            }
        }
    }

    private fun createFooterItem(): GiftListModel.GiftItemModel {
        return GiftListModel.GiftItemModel().apply {
            type = -3
        }
    }

    private fun createCoachCountItem(): GiftListModel.GiftItemModel {
        return GiftListModel.GiftItemModel().apply {
            type = -2
            coachCount = this@MyGiftFragment.coachCount
        }
    }


    /**
     * Updates memory and preferences together so later loads agree.
     */
    private fun setLastGiftRewardId(id: Long) {
        lastGiftRewardId = id
        MarsPreferences.lastGiftId = id
    }

    private fun loadLastGiftRewardId(): Long {
        // Because 0 also means unset, a stored id of 0 makes preferences be read on every call.
        if (lastGiftRewardId == 0L) {
            lastGiftRewardId = MarsPreferences.lastGiftId
            return lastGiftRewardId
        }
        return lastGiftRewardId
    }


    override fun getInitialCursor(): String {
        return java.lang.Long.MAX_VALUE.toString()
    }

    private fun setStoredCoachCount(count: Int) {
        storedCoachCount = count
        MarsPreferences.lastGiftRankNum = count
    }

    private fun loadStoredCoachCount(): Int {
        if (storedCoachCount == 0) {
            storedCoachCount = MarsPreferences.lastGiftRankNum
            return storedCoachCount
        }

        return storedCoachCount
    }

    private fun handleGiftList(data: GiftListModel?) {
        if (!isFragmentReady(this)) return

        // The new id is saved before the dialog is shown, so the same batch does not show the
        // dialog again; an empty countList shows nothing.
        if (data != null && loadLastGiftRewardId() != data.lastGiftRewardId && !CollectionUtils.isEmpty(data.countList)) {
            setLastGiftRewardId(data.lastGiftRewardId)
            val giftDialog = NewGiftNotificationView.create(context)
            NewGiftNotificationPresenter(giftDialog).renderNotification(data)
            CommonAlertDialog.Builder()
                    .setShowCloseButton(true)
                    .setCustomView(giftDialog)
                    .create()
                    .showDialog()
            dialogShown = true
            MarsUtils.onEvent("我的礼物-新礼物弹窗呼出")
        }
    }

    override fun onDestroyView() {
        // Removed before the base teardown, matching the registration in onInflated.
        MarsUserManager.getInstance().removeListener(userListener)
        super.onDestroyView()
    }

}
