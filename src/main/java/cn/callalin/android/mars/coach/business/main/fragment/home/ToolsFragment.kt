/*
 * Tools page fragment. fetchData assembles a ToolsPageModel from DefaultDataUtils, and
 * convertToModels flattens it into a list of sections with dividers between them. Login and logout
 * events trigger a reload, and changes to recommended contacts add a red dot. Each start of
 * loading refreshes contacts, reloads the data and checks the exam classroom for updates.
 */
package cn.callalin.android.mars.coach.business.main.fragment.home

import cache.CacheUtils

import android.graphics.Color
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.coach.business.home.http.ExamClassroomApi
import cn.callalin.android.mars.coach.business.home.reddot.HomePageRedDotManager
import cn.callalin.android.mars.coach.business.home.reddot.RedDotItem
import cn.callalin.android.mars.coach.business.home.reddot.RedDotModel
import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel
import cn.callalin.android.mars.coach.business.main.model.ToolsPageModel
import cn.callalin.android.mars.coach.business.main.mvp.model.DividerModel
import cn.callalin.android.mars.coach.business.main.mvp.model.TopAdModel
import cn.callalin.android.mars.coach.business.main.utils.DefaultDataUtils
import cn.callalin.android.mars.coach.business.tools.student.contact.RecommendContactManager
import cn.callalin.android.mars.coach.business.tools.student.contact.listener.ContactDataChangedListener
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.model.ContactModel
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.core.kt.runInBackgroundFragment

class ToolsFragment : BaseMainPageFragment<ToolsPageModel>() {

    /**
     * On login, a user whose role is not COACH causes the host activity to finish. The flag is
     * still set and a reload is still requested. The isAdded checks keep activity!! and reloadData
     * away from a detached fragment.
     */
    private val listener = object : SimpleMarsUserListener() {
        override fun onLoginSucceed(user: MarsUser) {
            if (user.role != UserRole.COACH && isAdded) {
                activity!!.finish()
            }
            hasLoaded = true
            if (isAdded) {
                reloadData(true)
            }
        }

        override fun onLogout(user: MarsUser?) {
            hasLoaded = true
            if (isAdded) {
                reloadData(true)
            }
        }
    }

    private val contactDataChangedListener = object : ContactDataChangedListener {
        // Every change, even one with a null model, adds the TJXY dot to the tools tab.
        override fun onContactDataChanged(model: ContactModel?) {
            HomePageRedDotManager.addToolsDot(RedDotModel(RedDotItem.TJXY.title))
        }
    }

    override fun onInflated(view: View, bundle: Bundle?) {
        super.onInflated(view, bundle)
        // This listener is removed in onDestroyView, while the contact listener below is removed
        // only in onDestroy.
        recyclerView.setBackgroundColor(Color.WHITE)
        // 注册用户登陆监听
        MarsUserManager.getInstance().addListener(listener)
        // 注册推荐联系人数据改变的监听
        RecommendContactManager.getInstance().addDataChangedListener(
                contactDataChangedListener)

    }


    override fun buildModels(): MutableList<BaseMainPageModel> = DefaultDataUtils.getMainPageModelList()

    /**
     * The load task reads from this fragment's cache under TEACH_TAB_KEY and under that key joined
     * with ALL_TAB_KEY.
     */
    override fun createLoadTask(): LoadAllTask =
            LoadAllTask(CacheUtils.getCacheOfFragment(this),
                    TEACH_TAB_KEY, CacheUtils.joinKeys(TEACH_TAB_KEY, ALL_TAB_KEY))

    override fun initArguments(bundle: Bundle?) {

    }

    override fun getStatName(): String = "工具页面"

    /**
     * The model is built only from DefaultDataUtils, and this method never returns null.
     */
    override fun fetchData(): ToolsPageModel? {
        val ret = ToolsPageModel()
        ret.studentManagerModel = DefaultDataUtils.getStudentManagerModel()
        ret.recruitToolsModel = DefaultDataUtils.getRecruitToolsModel()
        ret.teachHelperModel = DefaultDataUtils.getTeachToolsModel()

        return ret
    }

    /**
     * The output always has 7 entries: the ad, then the student, recruit and teach sections. Each
     * section is followed by a DividerModel, including the last one.
     */
    override fun convertToModels(teachPageModel: ToolsPageModel): MutableList<BaseMainPageModel>? {
        val ret = mutableListOf<BaseMainPageModel>()
        ret.add(TopAdModel(140))
        ret.add(teachPageModel.studentManagerModel)
        ret.add(DividerModel())
        ret.add(teachPageModel.recruitToolsModel)
        ret.add(DividerModel())
        ret.add(teachPageModel.teachHelperModel)
        ret.add(DividerModel())

        return ret

    }

    /**
     * Does nothing until the adapter exists.
     */
    fun notifyDataSetChanged() {
        if (adapter != null) adapter!!.notifyDataSetChanged()
    }

    /**
     * 加载驾考课堂的更新状态，有更新时显示红点
     * */
    private fun loadExamUpdateState() {
        // The API call runs in the background and the result is handled in the callback. A null
        // result is ignored.
        runInBackgroundFragment(this, {
            ExamClassroomApi().examClassroomState
        }, {
            it?.let {
                // Any stored time that differs from the new one counts as an update, and this
                // includes the first check. The new time is saved before the dot is added, so the
                // next load with the same time adds no dot.
                if (it.time != MarsPreferences.getExamClassroomLastUpdateTime()) {
                    MarsPreferences.setExamClassroomLastUpdateTime(it.time)
                    HomePageRedDotManager.addToolsDotByTitle(RedDotItem.JKJT.title)
                }
            }
        })

    }

    /**
     * Contacts are refreshed before the reload and the exam check. hasLoaded is cleared last, and
     * the user listener sets it back to true.
     */
    override fun onStartLoading() {
        RecommendContactManager.getInstance().updateContacts()
        reloadData(true)
        loadExamUpdateState()
        hasLoaded = false
    }

    override fun onDestroy() {
        // Unregistered here so that contact changes stop reaching this fragment once it is
        // destroyed.
        RecommendContactManager.getInstance().removeDataChangedListener(
                contactDataChangedListener)
        super.onDestroy()
    }

    override fun onDestroyView() {
        MarsUserManager.getInstance().removeListener(listener)
        super.onDestroyView()
    }

    companion object {
        const val TEACH_TAB_KEY = "teach_fragment"
        const val ALL_TAB_KEY = "all"
    }

}
