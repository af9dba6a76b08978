/*
 * Shows the coach's courses as a list of item views and lets the coach add, edit and delete them.
 * onStartLoading fetches the list through loadCourseData, and renderCourseList turns each course
 * into an item view with its own presenter; every presenter reports edit and delete actions
 * through the shared listener. Adding and editing start activities with request codes, and
 * onActivityResult reloads the list for either code. classTypeCount is written by loadCourseData
 * and read by the add button's course-limit check, so the check only sees the last successful
 * load.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.coach.AddNewSchoolState
import cn.callalin.android.mars.coach.business.microschool.coach.RefreshCoachInfoManager
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.coach.business.microschool.coach.listener.ManageCourseListener
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.BanxingInfoItemPresenter
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.BanxingInfoItemView
import cn.callalin.android.mars.coach.business.microschool.coach.course.AddCourseActivity
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCourseActivity
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseApi
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.dialog.CommonAlertDialog
import cn.callalin.android.mars.core.kt.loadComponent
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

class EditCourseInfoFragment : MarsNoneLoadFragment() {

    /**
     * Starts at 0, so the limit check never blocks before the first load; only loadCourseData's
     * success branch changes it.
     */
    private var classTypeCount = 0

    /**
     * One instance is shared by every item presenter built in renderCourseList; edits go through
     * EDIT_COURSE_REQUEST_CODE and deletes ask for confirmation first.
     */
    private val listener = object : ManageCourseListener {
        override fun onCourseEdited(course: CourseModel?) {
            EditCourseActivity.start(CallalinConfig.getCurrentActivity(), EDIT_COURSE_REQUEST_CODE, course)
        }

        override fun onCourseDeleted(id: Long) {
            val builder = AlertDialog.Builder(context!!)
            // The negative button runs deleteCourseData; the positive button only closes the
            // dialog.
            builder.setNegativeButton("确认"){ dialog, which ->
                deleteCourseData(id)
            }
                    .setPositiveButton("取消", null)
                    .setTitle("提示")
                    .setMessage("是否删除")
                    .show()

        }
    }

    private lateinit var emptyStateView: LinearLayout
    private lateinit var addClassType: FrameLayout
    private lateinit var classTypeContainer: LinearLayout

    override fun getLayoutId() = R.layout.mars__fragment_coach_banxing_info

    /**
     * initView must run before initListener, because initListener reads the lateinit addClassType
     * set there.
     */
    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)
        initView()
        initListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is ignored, so a cancelled edit or add also refetches the list.
        if (requestCode == EDIT_COURSE_REQUEST_CODE || requestCode == ADD_COURSE_REQUEST_CODE) {
            loadCourseData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whether or not any course changed.
        RefreshCoachInfoManager.newInstance().notifyRefresh()
    }

    private fun initView() {
        // If view is null or an id is missing, the cast to a non-null type throws.
        addClassType = view?.findViewById(R.id.add_new_banxing) as FrameLayout
        classTypeContainer = view?.findViewById(R.id.banxing_container) as LinearLayout
        emptyStateView = view?.findViewById(R.id.empty_state_view) as LinearLayout
    }

    private fun initListener() {
        addClassType.setOnClickListener {
                val marsUser = MarsUserManager.getInstance().marsUser
                // A null user skips this branch and goes to the add path; a school id at or below
                // NO_SCHOOL's id shows a dialog offering SelectDriveSchoolActivity instead.
                if (marsUser != null && marsUser.jiaxiaoId <= AddNewSchoolState.NO_SCHOOL.schoolId) {
                    CommonAlertDialog.Builder()
                            .setContent2("您还没有添加自己的驾校，不能添加新班型")
                            .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                            .setNegativeText("取消")
                            .setPositiveText("添加驾校")
                            .setPositiveListener(object : CommonAlertDialog.ButtonClickListener {
                                override fun onClick() {
                                    SelectDriveSchoolActivity.start(context)
                                }
                            })
                            .create()
                            .showDialog()
                } else {
                    if (!MarsUserManager.getInstance().hasNoCourseLimit()) {
                        // The limit of 20 applies only to non-VIP users and is checked against
                        // classTypeCount, which changes only after a successful load.
                        if (classTypeCount >= 20) {
                            AlertDialog.Builder(context!!)
                                    .setPositiveButton("我知道了") { dialog, which -> }
                                    .setMessage("教练您已经创建20个班型，达到班型数量上限，不可继续创建班型。")
                                    .show()
                            // Returns only from the click lambda, so the add screen is not opened.
                            return@setOnClickListener
                        }
                    }
                    // Reached when the user has no course limit or is under it; for example, a
                    // count of 19 opens the add screen and a count of 20 stops at the dialog
                    // above.
                    AddCourseActivity.launchForResult(CallalinConfig.getCurrentActivity(), ADD_COURSE_REQUEST_CODE)
                }
        }
    }

    override fun onStartLoading() {
        loadCourseData()
    }

    private fun loadCourseData() {
        loadComponent(
                {
                    val courseApi = CourseApi()
                    // Yields null when reduceCourse is null, and onSuccess treats that the same as
                    // an empty list.
                    courseApi.reduceCourse?.itemList
                },
                onSuccess = { courseModels ->
                    if (CollectionUtils.isNotEmpty(courseModels)) {
                        // isNotEmpty has already excluded null, so the list is non-null here.
                        renderCourseList(courseModels!!)
                        // For example, a reply with 3 courses sets the count to 3.
                        classTypeCount = courseModels.size
                        emptyStateView.visibility = View.GONE
                    } else {
                        // An empty reply clears the list and resets the count to zero.
                        classTypeContainer.removeAllViews()
                        classTypeCount = 0
                        emptyStateView.visibility = View.VISIBLE
                    }
                },
                onFail = { code, msg ->
                    ToastUtils.showToast(msg)
                    if (classTypeContainer.childCount > 0) {
                        emptyStateView.visibility = View.GONE
                    } else {
                        emptyStateView.visibility = View.VISIBLE
                    }
                }
        )
    }

    /**
     * A true result reloads the list, which also updates classTypeCount; a false result or a
     * failure leaves the list as it is.
     */
    private fun deleteCourseData(courseId: Long) {
        loadComponent(
                {CourseApi().delete(courseId)},
                onSuccess = {isDelete ->
                    if (isDelete){
                        loadCourseData()
                        ToastUtils.showToast("删除成功")
                    }else{
                        ToastUtils.showToast("删除失败")
                    }
                },
                onFail = {code, msg ->
                    ToastUtils.showToast(msg)
                }
        )
    }

    private fun renderCourseList(courseModels: List<CourseModel>) {
        // Clearing first stops a reload from duplicating rows.
        classTypeContainer.removeAllViews()
        for (courseModel in courseModels) {
            // Each row gets its own presenter bound to one course, and all presenters share the
            // same listener.
            val item = BanxingInfoItemView.inflateFromParent(classTypeContainer)
            val presenter = BanxingInfoItemPresenter(item, listener)
            presenter.bind(courseModel)
            classTypeContainer.addView(item)
        }
    }

    companion object {
        /**
         * The two codes tell add and edit apart, though onActivityResult handles both the same
         * way.
         */
        const val ADD_COURSE_REQUEST_CODE = 0
        const val EDIT_COURSE_REQUEST_CODE = 1
    }
}
