/*
 * Backs a tools page whose list never depends on loaded data: the background load yields null, and
 * the conversion step always returns the default main-page models from DefaultDataUtils. In
 * onInflated it registers a user listener and a recommend-contact listener, which onDestroy
 * removes again. A login reloads the page, and a user change finishes the host activity when the
 * role is not COACH. Recommend-count changes set the add-new-student red point, and each time
 * scrolling stops the red point manager is notified.
 */
package cn.callalin.android.mars.refactor.business.explore.fragment.home

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.callalin.android.mars.isFragmentAlive
import cn.callalin.android.mars.manager.vo.UserRole
import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel
import cn.callalin.android.mars.refactor.business.explore.model.TeachPageModel
import cn.callalin.android.mars.refactor.business.explore.utils.DefaultDataUtils
import cn.callalin.android.mars.refactor.business.home.RedPointManager
import cn.callalin.android.mars.refactor.business.student.contact.RecommendContactManager
import cn.callalin.android.mars.refactor.business.student.contact.listener.ContactDataChangedListener
import cn.callalin.android.mars.refactor.business.student.contact.mvp.model.ContactModel
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser

import pagekey.PageKeys

class ToolsFragment : BaseMainPageFragment<TeachPageModel>() {
    companion object {
        private const val TEACH_FRAGMENT_TAG = "teach_fragment"
        private const val ALL_TAB_TAG = "all"
    }

    /**
     * The cast runs before getDataForModel, even though that method ignores its argument.
     */
    @Suppress("UNCHECKED_CAST")
    override fun convertModel(model: Any): List<BaseMainPageModel>? {
        return getDataForModel(model as TeachPageModel)
    }

    /**
     * createDefaultModel always returns null, so the list comes from getDataForModel's defaults.
     */
    override fun loadInBackground(): Any? {
        return createDefaultModel()
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // These registrations must stay paired with the removals in onDestroy.
        MarsUserManager.getInstance().addListener(userListener)
        RecommendContactManager.getInstance().addListener(contactListener)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Notifying only at SCROLL_STATE_IDLE fires once per scroll gesture rather than on
                // every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RedPointManager.getInstance().notifyAllAdded()
                }
            }
        })
    }

    private val userListener = object : MarsUserListener {
        override fun onLoginCancelled() {}

        override fun onUserLogout(user: MarsUser) {
        }

        override fun onUserLogin(user: MarsUser?) {
            // The isAdded guard skips reloads while the fragment is detached.
            if (isAdded) {
                loadData(true)
            }
        }

        override fun onUserChanged(person: MarsUser) {
            // Only coaches may stay on this page
            if (person.role != UserRole.COACH && isAdded) {
                activity!!.finish()
            }
            if (isAdded) {
                loadData(false)
            }
        }
    }

    override fun createLoadTask(): BaseMainPageFragment<TeachPageModel>.LoadAllTask {
        // The task is keyed by this fragment's page key, the teach tag, and the page key built
        // from the teach and all-tab tags.
        return LoadAllTask(PageKeys.of(this), TEACH_FRAGMENT_TAG, PageKeys.of(TEACH_FRAGMENT_TAG, ALL_TAB_TAG))
    }

    override fun createListData(): List<BaseMainPageModel> {
        return DefaultDataUtils.getMainPageModels()
    }

    protected fun createDefaultModel(): TeachPageModel? {
        return null
    }

    protected fun getDataForModel(model: TeachPageModel?): List<BaseMainPageModel>? {
        // The model is ignored, so every load shows the same default list.
        return DefaultDataUtils.getMainPageModels()
    }

    override fun readArguments(args: Bundle?) {
    }

    override fun onStartLoading() {
        RecommendContactManager.getInstance().refresh()
    }

    override fun getStatName(): String {
        return "工具页面"
    }

    private val contactListener = object : ContactDataChangedListener {
        override fun onContactsRefreshed() {
        }

        override fun onRecommendCountChanged(model: ContactModel?) {
            if (isFragmentAlive(this@ToolsFragment)) {
                // A null model sets the ADD_NEW_STUDENT count to 0.
                RedPointManager.getInstance().updateCount(RedPointManager.RedPointEntrance.ADD_NEW_STUDENT, model?.recommendCount ?: 0)
            }
        }
    }

    override fun onDestroy() {
        // Both listeners are removed before super.onDestroy.
        RecommendContactManager.getInstance().removeListener(contactListener)
        MarsUserManager.getInstance().removeListener(userListener)
        super.onDestroy()
    }
}
