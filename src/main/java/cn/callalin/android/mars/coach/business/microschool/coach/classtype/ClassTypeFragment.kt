/*
 * Loads a coach's course list with its discount data, shows one item view per course, and routes
 * add, edit, delete and discount actions to other screens or the API. Loading goes through the
 * base fragment: request fetches the model, onDataLoaded stores it and renders, and onStartLoading
 * starts a reload. Add and edit screens are launched from the current activity, so their results
 * come back through the hosting activity's onActivityResult, which forwards them here. A
 * successful add or edit, a successful delete, or returning from the discount screen all reload
 * the list. When the fragment is destroyed it asks RefreshCoachInfoManager to notify a refresh.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.classtype

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.coach.RefreshCoachInfoManager
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditCourseActivity
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.coach.business.microschool.coach.course.AddCourseActivity
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseApi
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseModel
import cn.callalin.android.mars.coach.business.microschool.coach.listener.ManageCourseListener
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.AddNewSchoolState
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import org.jetbrains.anko.onClick
import kotlinx.android.synthetic.main.mars_coach__activity_class_type.*

class ClassTypeFragment : MarsAsyncLoadFragment<ReduceCourseModel>() {

    // Last non-null loaded model; the discount button does nothing until it is set.
    private var reduceCourseModel: ReduceCourseModel? = null

    // Number of courses in the last non-empty load, checked against the 20-course limit.
    private var courseCount: Int = 0

    // One-shot flag set when the discount screen is opened, so onResume reloads once on return.
    private var needRefresh = false

    // Shared by every course item presenter. A delete request first asks for confirmation, and
    // only the button whose handler calls deleteCourse sends it.
    private val listener = object : ManageCourseListener {
        override fun onCourseDeleted(courseId: Long) {
            AlertDialog.Builder(context!!)
                    .setPositiveButton("取消", null)
                    .setNegativeButton("确认", DialogInterface.OnClickListener { _, _ ->
                        deleteCourse(courseId)
                    })
                    .setTitle("提示")
                    .setMessage("是否删除")
                    .show()
        }

        override fun onCourseEdited(model: CourseModel?) {
            EditCourseActivity.start(CallalinConfig.getCurrentActivity()
                    , REQUEST_CODE_EDIT, model)
        }
    }

    override fun request(): ReduceCourseModel? {
        return CourseApi().reduceCourse
    }

    // Runs the delete call with this fragment as the callback owner. A true result reloads the
    // list so the views and courseCount drop the deleted course, false shows a failure toast, and
    // an error shows its message.
    private fun deleteCourse(courseId: Long) {
        runWithErrorCallbackFragment(this, { CourseApi().delete(courseId) },
                { isSucceed ->
                    if (isSucceed) {
                        onStartLoading()
                        ToastUtils.showToast("删除成功")
                    } else {
                        ToastUtils.showToast("删除失败")
                    }
                }, { _, message -> ToastUtils.showToast(message) })
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        initListener()
    }

    private fun initListener() {
        addClassType.onClick {
            val marsUser = MarsUserManager.getInstance().marsUser
            // A missing user skips this check; a school id at or below the no-school value blocks
            // adding and offers school selection instead.
            if (marsUser != null && marsUser.jiaxiaoId <= AddNewSchoolState.NO_SCHOOL.schoolId) {
                MarsAlertDialog.Builder()
                        .setContent("您还没有添加自己的驾校，不能添加新班型")
                        .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                        .setNegativeButtonText2("取消")
                        .setPositiveButtonText("添加驾校")
                        .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                            override fun onClick() {
                                SelectDriveSchoolActivity.start(context)
                            }
                        })
                        .build()
                        .showDialog()
                return@onClick
            }
            // The limit is skipped for users with no course limit. Otherwise, with 20 courses the
            // dialog is shown, while 19 lets the add screen open.
            if (!MarsUserManager.getInstance().hasNoCourseLimit() && courseCount >= 20) {
                AlertDialog.Builder(context!!)
                        .setPositiveButton("我知道了", DialogInterface.OnClickListener { _, _ ->  })
                        .setMessage("教练您已经创建20个班型，达到班型数量上限，不可继续创建班型。")
                        .show()
            } else {
                AddCourseActivity.launchForResult(CallalinConfig.getCurrentActivity()
                        , REQUEST_CODE_ADD)
            }
        }
        btnReduced.onClick {
            reduceCourseModel?.let {
                CreateReduceClassTypeActivity.start(context, it)
                needRefresh = true
                MarsUtils.onEvent("班型信息页-设置班型优惠")
            }
        }
    }

    private fun renderCourseList(list: List<CourseModel>?) {
        // Clearing first keeps reloads from stacking duplicate item views.
        classTypeContainer.removeAllViews()
        list?.forEach {
            val classTypeItemView = ClassTypeItemView.newInstance(classTypeContainer)
            ClassTypeItemPresenter(classTypeItemView, listener).bind(it)
            classTypeContainer.addView(classTypeItemView)
        }
    }

    override fun onDataLoaded(data: ReduceCourseModel?) {
        // A null result is ignored, leaving the previously loaded model and views in place.
        data ?: return
        reduceCourseModel = data
        if (CollectionUtils.isNotEmpty(data.itemList)) {
            renderCourseList(data.itemList)
            courseCount = data.itemList!!.size
        } else {
            // An empty list opens the add screen directly; if the user backs out of it,
            // onActivityResult closes this page. courseCount is not updated on this path.
            AddCourseActivity.launchForResult(CallalinConfig.getCurrentActivity()
                    , REQUEST_CODE_ADD)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            onStartLoading()
            needRefresh = false
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.mars_coach__activity_class_type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Both request codes reload on success; any other OK result is ignored.
            if (requestCode == REQUEST_CODE_EDIT || requestCode == REQUEST_CODE_ADD) {
                onStartLoading()
            }
        } else if (reduceCourseModel == null || CollectionUtils.isEmpty(reduceCourseModel!!.itemList)) {
            // Leave the page when the user backs out while no course exists
            activity?.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RefreshCoachInfoManager.newInstance().notifyRefresh()
}

    companion object {

        /**
         * Distinct codes let onActivityResult tell the add and edit screens apart.
         */
        const val REQUEST_CODE_ADD = 0

        const val REQUEST_CODE_EDIT = 1
    }

}
