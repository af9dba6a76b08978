/*
 * Shows the coach's course types (班型) fetched from CourseApi and lets the coach add, edit or
 * delete them. onInflated binds the views, wires the add button and then loads the list. A
 * successful load renders one presenter-bound row per course, all sharing one listener, and stores
 * the count that caps creation at 20. A delete goes through a confirm dialog and the API, and
 * reloads on success; returning from the add or edit screen also reloads. Destroying the fragment
 * asks RefreshCoachInfoManager to refresh.
 */
package cn.callalin.android.mars.refactor.business.coach.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.coach.AddNewSchoolState
import cn.callalin.android.mars.refactor.business.coach.RefreshCoachInfoManager
import cn.callalin.android.mars.refactor.business.coach.listener.ManageCourseListener
import cn.callalin.android.mars.refactor.business.coach.mvp.presenter.BanxingInfoItemPresenter
import cn.callalin.android.mars.refactor.business.coach.mvp.view.BanxingInfoItemView
import cn.callalin.android.mars.refactor.business.microschool.activity.AddCourseActivity
import cn.callalin.android.mars.refactor.business.microschool.activity.EditCourseActivity
import cn.callalin.android.mars.refactor.business.microschool.http.CourseApi
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.CourseModel
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog
import cn.callalin.android.mars.runInBackgroundWithError

import org.jetbrains.anko.onClick

/**
 * 编辑课程信息fragment
 */
class EditCourseInfoFragment :MarsAsyncLoadFragment() {
    /**
     * Request codes passed to the add and edit activities; onActivityResult matches either one to
     * trigger a reload.
     */
    companion object {
        val ADD_REQUEST_CODE = 0
        var EDIT_REQUEST_CODE = 1
            private set
    }
    private lateinit var addNewBanxing: FrameLayout
    private lateinit var banxingContainer: LinearLayout
    private lateinit var emptyStateView: LinearLayout
    /**
     * Set only by a load, so it reflects the last list fetched from the server and drives the
     * 20-item limit on the add button.
     */
    private var banxingCount: Int = 0 //班型个数

    override

    fun getLayoutResId(): Int {
        return R.layout.mars__fragment_coach_banxing_info
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        // The order matters: the lateinit views must be bound before the listener touches them and
        // before the load callbacks update them.
        initView()
        initListener()
        loadCourseData()
    }

    private fun initView() {
        // The non-null casts throw if the fragment view is absent or an id is not found, so this
        // must run after inflation.
        addNewBanxing = view?.findViewById<View>(R.id.add_new_banxing) as FrameLayout
        banxingContainer = view?.findViewById<View>(R.id.banxing_container) as LinearLayout
        emptyStateView = view?.findViewById<View>(R.id.empty_state_view) as LinearLayout
    }

    private fun initListener() {
        addNewBanxing.onClick {
            val manager = MarsUserManager.getInstance()
            val user = manager.getUser()
            // With no user, or a school id above the NO_SCHOOL id, the add flow proceeds; any
            // other user gets the add-school dialog below.
            if (user == null || user.getJiaxiaoId() > AddNewSchoolState.NO_SCHOOL.getSchoolId()) {
                // For example, 19 courses still opens the add screen, while 20 or more shows the
                // limit notice and returns.
                if(banxingCount >= 20){
                    AlertDialog.Builder(context!!)
                            .setPositiveButton("我知道了") { _, _ ->
                            }
                            .setMessage("教练您已经创建20个班型，达到班型数量上限，不可继续创建班型。")
                            .show()
                    return@onClick
                }
                // Started for a result so that onActivityResult reloads the list once the add
                // screen closes.
                AddCourseActivity.launchForResultFromActivity(CallalinConfig.getCurrentActivity(), ADD_REQUEST_CODE)
                return@onClick
            }
            CommonAlertDialog.Builder()
                    .setContent2("您还没有添加自己的驾校，不能添加新班型")
                    .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                    .setNegativeButtonText("取消")
                    .setNegativeButtonText("添加驾校")
                    .setNegativeListener(object : CommonAlertDialog.ButtonClickListener {
                        override
                        fun onClick() {
                            SelectDriveSchoolActivity.startFromContext(context)
                        }
                    })
                    .build()
                    .showDialog()
        }
    }

    private fun loadCourseData() {
        // Fetches the list off the main thread and then runs either the success or the error block
        // below.
        runInBackgroundWithError(this,
                {
                    CourseApi().list()
                },
                {
                    banxingList ->
                    if (CollectionUtils.isNotEmpty(banxingList)) {
                        renderCourseList(banxingList)
                        banxingCount = banxingList.size
                        emptyStateView.visibility = View.GONE
                    } else {
                        banxingContainer.removeAllViews()
                        banxingCount = 0
                        emptyStateView.visibility = View.VISIBLE
                    }
                },
                {
                    code, msg ->
                    ToastUtils.showToast(msg)
                    // A failed load keeps whatever rows are already shown, and shows the empty
                    // view only if there are none.
                    if (banxingContainer.childCount > 0) {
                        emptyStateView.visibility = View.GONE
                    } else {
                        emptyStateView.visibility = View.VISIBLE
                    }
                })
    }

    private fun deleteCourseData(id:Long){
        runInBackgroundWithError(this,
                {
                    CourseApi().deleteCourse(id)
                },
                {
                    isSucceed ->
                   if(isSucceed){
                       loadCourseData()
                       ToastUtils.showToast("删除成功")
                   }else
                       ToastUtils.showToast("删除失败")
                },
                {
                    code,msg ->
                    ToastUtils.showToast(msg)
                })
    }

    /**
     * Shared by every row presenter. A click on the course id asks to delete it, and a click on
     * the course opens the edit screen.
     */
    private val listener = object: ManageCourseListener{
        override fun onCourseIdClicked(courseId: Long) {
            AlertDialog.Builder(context!!)
                    .setNegativeButton("确认") {
                        // Only the "确认" button deletes; "取消" has no listener and just dismisses
                        // the dialog.
                        _, _ -> deleteCourseData(courseId)
                    }.setPositiveButton("取消", null)
                    .setTitle("提示").setMessage("是否删除").show()
        }

        override fun onCourseClicked(model: CourseModel?) {
            EditCourseActivity.startForResult(CallalinConfig.getCurrentActivity(), EDIT_REQUEST_CODE, model)
        }

    }

    private fun renderCourseList(model:List<CourseModel>){
        // Clears the container first so repeated loads do not stack duplicate rows.
        banxingContainer.removeAllViews()
        for (item in model) {
            val view = BanxingInfoItemView.inflateFromParent(banxingContainer as ViewGroup?)
            BanxingInfoItemPresenter(view,listener)
                    .bindCourse(item)
            banxingContainer.addView(view as View)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for either code whatever the result code, so cancelling the add or edit screen
        // also refreshes the list.
        if (requestCode == EDIT_REQUEST_CODE || requestCode == ADD_REQUEST_CODE) {
            loadCourseData()
        }
    }

    override fun onDestroy(){
        super.onDestroy()
        // Tells other coach screens to refresh once editing ends.
        RefreshCoachInfoManager.instance.notifyRefresh()
    }
}
