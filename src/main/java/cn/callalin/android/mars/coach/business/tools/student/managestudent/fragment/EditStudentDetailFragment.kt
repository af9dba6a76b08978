/*
 * Provides the screen for adding a driving student or editing an existing one, working as one
 * mutable StudentItem draft. onCreate reads an optional StudentItem and a SettingSource from the
 * arguments; onInflated then binds views, wraps each in a presenter, wires click handlers and
 * fills the form. Dialogs and activity results write straight into the draft or into the
 * presenters. save() reads every presenter back, validates it, stores the draft as the host
 * activity's result and sends it to StudentApi as a create or an update. Picker activities come
 * back through onActivityResult, where the request codes in the companion route each result to the
 * right presenter.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import fragment.BaseFragment

import ui.onClick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.callalin.android.album.library.activity.SelectImageActivity
import cn.callalin.android.core.api.ImageUploadResult
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.tools.student.StudentManager
import cn.callalin.android.mars.coach.business.tools.student.managestudent.SettingSource
import cn.callalin.android.mars.coach.business.tools.student.managestudent.http.StudentApi
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.IdCardPhotoModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.EditInfoLearningTimePresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.EditInfoRegisterInfoPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.SelectLicenseTypeItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.EditInfoLearningTimeView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.EditInfoRegisterInfoView
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.SelectLicenseTypeItemView
import cn.callalin.android.mars.coach.common.model.InputTypeItemModel
import cn.callalin.android.mars.coach.common.model.SelectTypeItemModel
import cn.callalin.android.mars.coach.common.presenter.AvatarTypeItemPresenter
import cn.callalin.android.mars.coach.common.presenter.InputTypeItemPresenter
import cn.callalin.android.mars.coach.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.AvatarTypeItemView
import cn.callalin.android.mars.coach.common.view.InputTypeItemView
import cn.callalin.android.mars.coach.common.view.SelectTypeItemView
import cn.callalin.android.mars.common.activity.LocationSearchActivity
import cn.callalin.android.mars.common.api.DecryptDataApi
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.core.util.MarsImageUploader

import com.baidu.mapapi.search.core.PoiInfo

import java.io.File
import java.io.Serializable

import kotlin.math.abs

/**
 * Holds one shared draft, studentItem, which every picker and save() create lazily and mutate in
 * place; presenters hold what the user sees until save() copies it into the draft.
 */
class EditStudentDetailFragment : BaseFragment() {
    private lateinit var subjectTypePresenter: SelectTypeItemPresenter

    private lateinit var userNamePresenter: InputTypeItemPresenter
    private lateinit var userPhotoPresenter: InputTypeItemPresenter
    private lateinit var userAvatarPresenter: AvatarTypeItemPresenter
    private lateinit var userGenderPresenter: SelectTypeItemPresenter

    private lateinit var selectLicenceTypePresenter: SelectLicenseTypeItemPresenter // 驾照类型
    private lateinit var addressPresenter: SelectTypeItemPresenter
    private lateinit var totalPricePresenter: InputTypeItemPresenter
    private lateinit var payedPricePresenter: InputTypeItemPresenter
    private lateinit var registerInfoContainerPresenter: EditInfoRegisterInfoPresenter
    private lateinit var learningTimeContainerPresenter: EditInfoLearningTimePresenter

    /**
     * Decides whether save() calls updateStudent or createStudent. It is true only when onCreate
     * found a student in the arguments, and it does not change when a draft is later created for a
     * new student.
     */
    private var isUpdate: Boolean = false
    /**
     * Null for a new student until the first dialog choice or save() creates one. After a
     * successful name check in save() it is always non-null.
     */
    private var studentItem: StudentItem? = null

    private lateinit var subjectType: SelectTypeItemView
    private lateinit var userName: InputTypeItemView
    private lateinit var userPhoto: InputTypeItemView
    private lateinit var userAvatar: AvatarTypeItemView
    private lateinit var userGender: SelectTypeItemView
    private lateinit var selectLicenceType: SelectLicenseTypeItemView
    private lateinit var address: SelectTypeItemView
    private lateinit var totalPrice: InputTypeItemView
    private lateinit var payedPrice: InputTypeItemView
    private lateinit var registerInfoContainer: EditInfoRegisterInfoView
    private lateinit var learningTimeContainer: EditInfoLearningTimeView

    private lateinit var contentScroll: ScrollView
    private lateinit var suppressibleContent: LinearLayout
    private lateinit var showMore: FrameLayout
    private lateinit var saveButton: TextView

    /**
     * Chooses which section initData scrolls to when editing. It stays null when the argument is
     * absent, and then no scroll happens.
     */
    private var from: SettingSource? = null

    /**
     * The argument key here, "_extra_student_detail_data", differs from EXTRA_STUDENT_DETAIL_DATA,
     * which is used only for the result Intent built in save().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            if (arguments!!.getSerializable("_extra_student_detail_data") != null) {
                studentItem = arguments!!.getSerializable("_extra_student_detail_data") as StudentItem
                isUpdate = true
            } else {
                isUpdate = false
            }
            if (arguments!!.getSerializable("_extra_setting_from") != null) {
                from = arguments!!.getSerializable("_extra_setting_from") as SettingSource
            }
        } else {
            isUpdate = false
        }
    }

    /**
     * Both save-button toggles touch a lateinit view, so calling either before onInflated has run
     * throws UninitializedPropertyAccessException.
     */
    fun hideSaveButton() {
        saveButton.visibility = View.GONE
    }

    fun showSaveButton() {
        saveButton.visibility = View.VISIBLE
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_edit_student_detail
    }

    /**
     * The order matters: presenters wrap views that initView must have bound, and initListener and
     * initData both write through those presenters.
     */
    override fun onInflated(view: View?, savedInstanceState: Bundle?) {

        initView()

        initPresenters()

        initListener()

        initData()
    }

    /**
     * With no student, only the collapsed form plus the "show more" bar is shown, and the two
     * section presenters are bound with null. With a student, every field is filled.
     */
    private fun initData() {
        if (studentItem == null) {
            suppressibleContent.visibility = View.GONE
            showMore.visibility = View.VISIBLE
            registerInfoContainerPresenter.bind(studentItem)
            learningTimeContainerPresenter.bind(studentItem)
        } else {
            suppressibleContent.visibility = View.VISIBLE
            showMore.visibility = View.GONE
            val item: StudentItem = studentItem ?: return
            userNamePresenter.content = item.name
            subjectTypePresenter.content = item.subjectName
            userAvatarPresenter.avatar = item.avatar
            userGenderPresenter.content = item.genderChinese
            selectLicenceTypePresenter.licenceType = item.driveLicenceType
            addressPresenter.content = item.address
            // A charge of 0 or less leaves the field empty rather than showing "0". save() then
            // writes 0 back for an empty field, so the two stay consistent.
            if (item.expectCharge > 0) {
                totalPricePresenter.content = item.expectCharge.toString()
            }
            if (item.receivedCharge > 0) {
                payedPricePresenter.content = item.receivedCharge.toString()
            }
            registerInfoContainerPresenter.bind(item)
            learningTimeContainerPresenter.bind(item)
            // The phone is not taken from the item. It is fetched separately by coachStudentId and
            // fills the phone field later, when the request returns.
            loadPhone(item.coachStudentId)

            // The scroll is posted 200 ms later so the containers have been laid out. Before
            // layout their top is 0, and the scroll would land at the start.
            ToastUtils.postDelayed(Runnable {
                 when (from?.typeNumber) {

                    SettingSource.BASIC_INFO.typeNumber -> {
                        contentScroll.smoothScrollTo(0, 0)
                    }
                    SettingSource.REGISTER_INFO.typeNumber -> {
                        contentScroll.smoothScrollTo(0, registerInfoContainer.top)
                    }
                    SettingSource.LEARNING_TIME_INFO.typeNumber -> {
                        contentScroll.smoothScrollTo(0, learningTimeContainer.top)
                    }
                    else -> {}
                }
            }, 200)
        }
    }

    private fun initView() {
        // Each lookup casts with a non-null `as`, so a null fragment view or a missing or
        // mismatched id throws here instead of leaving a null field.
        contentScroll = view?.findViewById<View>(R.id.content_scroll) as ScrollView
        suppressibleContent = view?.findViewById<View>(R.id.suppressible_content) as LinearLayout
        showMore = view?.findViewById<View>(R.id.student_edit_more_complete_msg) as FrameLayout
        saveButton = view?.findViewById<View>(R.id.save) as TextView
        subjectType = view?.findViewById<View>(R.id.subject_type) as SelectTypeItemView
        userName = view?.findViewById<View>(R.id.user_name) as InputTypeItemView
        userPhoto = view?.findViewById<View>(R.id.user_photo) as InputTypeItemView
        userAvatar = view?.findViewById<View>(R.id.user_avatar) as AvatarTypeItemView
        userGender = view?.findViewById<View>(R.id.user_gender) as SelectTypeItemView
        selectLicenceType = view?.findViewById<View>(R.id.select_license_type) as SelectLicenseTypeItemView
        address = view?.findViewById<View>(R.id.address) as SelectTypeItemView
        totalPrice = view?.findViewById<View>(R.id.total_price) as InputTypeItemView
        payedPrice = view?.findViewById<View>(R.id.payed_price) as InputTypeItemView
        registerInfoContainer = view?.findViewById<View>(R.id.register_info_container) as EditInfoRegisterInfoView
        learningTimeContainer = view?.findViewById<View>(R.id.learning_time_container) as EditInfoLearningTimeView
    }

    /**
     * Each presenter wraps one view, and the static models supply the labels and hints. The
     * avatar, licence-type and two section presenters get no model here; they receive values only
     * in initData or from pickers.
     */
    private fun initPresenters() {
        userNamePresenter = InputTypeItemPresenter(userName)
        userPhotoPresenter = InputTypeItemPresenter(userPhoto)
        subjectTypePresenter = SelectTypeItemPresenter(subjectType)
        userAvatarPresenter = AvatarTypeItemPresenter(userAvatar)
        userGenderPresenter = SelectTypeItemPresenter(userGender)
        selectLicenceTypePresenter = SelectLicenseTypeItemPresenter(selectLicenceType)
        addressPresenter = SelectTypeItemPresenter(address)
        totalPricePresenter = InputTypeItemPresenter(totalPrice)
        payedPricePresenter = InputTypeItemPresenter(payedPrice)
        registerInfoContainerPresenter = EditInfoRegisterInfoPresenter(registerInfoContainer)
        learningTimeContainerPresenter = EditInfoLearningTimePresenter(learningTimeContainer)

        userNamePresenter.bind(InputTypeItemModel("姓名", null, false, 10, "请输入学员姓名"))
        userPhotoPresenter.bind(InputTypeItemModel("电话", null, true, 11, "请输入正确的手机号"))
        subjectTypePresenter.bind(SelectTypeItemModel("科目状态", "请选择学员科目"))
        userGenderPresenter.bind(SelectTypeItemModel("性别"))
        addressPresenter.bind(SelectTypeItemModel("地址"))
        totalPricePresenter.bind(InputTypeItemModel("报名费", "元", true, 7, "请输入整数"))
        payedPricePresenter.bind(InputTypeItemModel("已收款", "元", true, 7, "请输入整数"))
    }

    /**
     * If StudentManager has no group list yet, a toast is shown and the subject row gets no click
     * handler at all. The other rows are wired either way.
     */
    private fun initListener() {
        val studentManager = StudentManager.getInstance()
        val studentGroupList = studentManager.groupList
        if (studentGroupList == null) {
            ToastUtils.showToast("学员数据加载失败，请稍后再试")
        } else {
            // The preselected index is the group whose id, narrowed to Int, equals the student's
            // group. For example, ids [1, 2, 3] with student group 2 give currentPos 1, and no
            // match keeps 0. It is computed once, so later choices do not move the preselection.
            var currentPos = 0
            val groupNameList: MutableList<String> = ArrayList()
            val groupIdList: MutableList<Long> = ArrayList()
            for (i in studentGroupList.indices) {
                groupNameList.add(studentGroupList[i].title)
                groupIdList.add(studentGroupList[i].group)
                if (studentItem != null) {
                    if (groupIdList[i].toInt() == studentItem!!.group) {
                        currentPos = i
                    }
                }
            }
            subjectType.onClick {
                AlertDialog.Builder(context!!)
                        .setSingleChoiceItems(groupNameList.toTypedArray(), currentPos) { dialog, which ->
                            if (studentItem == null) {
                                studentItem = StudentItem()
                            }
                            studentItem!!.group = groupIdList[which].toInt()
                            // The row text is read back from the draft's subjectName after setting
                            // group, so the label comes from StudentItem rather than from
                            // groupNameList.
                            subjectTypePresenter.content = studentItem!!.subjectName
                            dialog.dismiss()
                        }
                        .setTitle("选择科目")
                        .show()
            }
        }

        userAvatar.onClick {
            // The picker is started from the current activity, not the fragment, with
            // REQUEST_SELECT_IMAGE, and is limited to one image.
            val intent = Intent(CallalinConfig.getCurrentActivity(), SelectImageActivity::class.java)
            intent.putExtra("image_select_count", 1)
            ActivityCompat.startActivityForResult(CallalinConfig.getCurrentActivity(), intent, REQUEST_SELECT_IMAGE, null)
        }

        userGender.onClick {
            val list: MutableList<String> = ArrayList()
            list.add("男")
            list.add("女")

            // The dialog preselects "男" (index 0) only when the row already shows it. An empty or
            // any other value preselects index 1.
            AlertDialog.Builder(context!!)
                    .setSingleChoiceItems(list.toTypedArray(),
                            if (userGenderPresenter.content == "男") 0 else 1) { dialog, which ->
                        if (studentItem == null) {
                            studentItem = StudentItem()
                        }
                        // This maps the dialog index to the stored gender code: index 0 ("男")
                        // gives 1, and index 1 ("女") gives 0.
                        studentItem!!.gender = abs(which - 1)
                        userGenderPresenter.content = list[which]
                        dialog.dismiss()
                    }
                    .setTitle("性别")
                    .show()
        }

        address.onClick {
            val mUser = MarsUserManager.getInstance().marsUser
            // The search is seeded with the logged-in user's city name, which may be null when no
            // user is loaded. The pick returns through REQUEST_SELECT_LOCATION.
            LocationSearchActivity.launchForResult(CallalinConfig.getCurrentActivity(), mUser?.cityName, REQUEST_SELECT_LOCATION)
        }

        showMore.onClick {
            showMore.visibility = View.GONE
            suppressibleContent.visibility = View.VISIBLE
        }

        saveButton.onClick {
            save()
        }
    }

    /**
     * Checks run in a fixed order (name, phone, subject, charges) and stop at the first failure
     * with a toast. Fields copied before that failure stay written into the draft.
     */
    private fun save() {

        if (StringUtils.isNotEmpty(userNamePresenter.content)) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            // Only names of 2 to 10 characters, both ends included, pass. A 1-character or
            // 11-character name is rejected.
            if (userNamePresenter.content!!.length >= 2 && userNamePresenter.content!!.length <= 10) {
                studentItem!!.name = userNamePresenter.content
            } else {
                ToastUtils.showToast("请输入正确的姓名，字数在2到10之间")
                return
            }
        } else {
            ToastUtils.showToast("请输入名字")
            return
        }
        if (StringUtils.isNotEmpty(userPhotoPresenter.content)) {
            // The only phone check is a length of exactly 11 characters; the content itself is not
            // checked.
            if (userPhotoPresenter.content!!.length != 11) {
                ToastUtils.showToast("手机号格式错误，请重新输入")
                return
            }
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.phone = userPhotoPresenter.content
        } else {
            ToastUtils.showToast("请输入电话号")
            return
        }
        if (StringUtils.isEmpty(subjectTypePresenter.content)) {
            ToastUtils.showToast("科目不能为空")
            return
        }

        // Avatar, licence type and address are copied only when non-empty, so clearing one of them
        // in the form leaves the draft's earlier value unchanged.
        if (StringUtils.isNotEmpty(userAvatarPresenter.avatar)) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.avatar = userAvatarPresenter.avatar
        }
        if (StringUtils.isNotEmpty(selectLicenceTypePresenter.licenceType)) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.driveLicenceType = selectLicenceTypePresenter.licenceType
        }
        if (StringUtils.isNotEmpty(addressPresenter.content)) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.address = addressPresenter.content
        }
        if (StringUtils.isNotEmpty(totalPricePresenter.content) && StringUtils.isNotEmpty(payedPricePresenter.content)) {
            // Both charges go through toInt, which throws NumberFormatException on text that is
            // not an integer. For example, 3000 total with 5000 received is rejected, while 5000
            // with 5000 passes.
            if (totalPricePresenter.content!!.toInt() < payedPricePresenter.content!!.toInt()) {
                ToastUtils.showToast("已收款不能大于报名费")
                return
            }
        }
        // A received amount without a total is rejected. A total without a received amount is
        // allowed, and the received charge is then saved as 0.
        if (StringUtils.isNotEmpty(payedPricePresenter.content) && StringUtils.isEmpty(totalPricePresenter.content)) {
            ToastUtils.showToast("请输入报名费用")
            return
        }
        if (StringUtils.isNotEmpty(totalPricePresenter.content)) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.expectCharge = totalPricePresenter.content!!.toInt()
        } else {
            studentItem?.expectCharge = 0
        }
        if (StringUtils.isNotEmpty(payedPricePresenter.content)) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.receivedCharge = payedPricePresenter.content!!.toInt()
        } else {
            studentItem?.receivedCharge = 0
        }
        // getBaomingInfo() is called twice, once to test and once to store, so the stored value is
        // a second result from the presenter.
        if (registerInfoContainerPresenter.getBaomingInfo() != null) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.baomingInfo = registerInfoContainerPresenter.getBaomingInfo()
        }

        if (learningTimeContainerPresenter.buildLearningTime() != null) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.leanrningTime = learningTimeContainerPresenter.buildLearningTime()
        } else {
            // Unlike the other optional fields, a null learning time clears the draft's value. The
            // `!!` cannot fail here because the name step already created the draft.
            studentItem!!.leanrningTime = null
        }

        if (studentItem != null) {
            // When the stored edit-student id equals ADD_EXAM's typeNumber, no activity result is
            // set. Otherwise the draft is returned under EXTRA_STUDENT_DETAIL_DATA before the
            // network call, so the result is set even if saving later fails.
            if (MarsVariableCollection.getEditStudentId() == SettingSource.ADD_EXAM.typeNumber.toLong()) {
            } else {
                CallalinConfig.getCurrentActivity()?.let {
                    val data = Intent()
                    data.putExtra(EXTRA_STUDENT_DETAIL_DATA, studentItem as Serializable)
                    it.setResult(Activity.RESULT_OK, data)
                }
            }
        }

        if (isUpdate) {
            updateStudentData(studentItem)
        } else {
            createStudentData(studentItem)
        }
    }

    /**
     * On success the current activity is finished and student groups are reloaded with true. A
     * false result does nothing, and an error shows the server's message.
     */
    private fun createStudentData(data: StudentItem?) {
        data ?: return
        runWithErrorCallbackFragment({ StudentApi().createStudent(data) }, { success: Boolean ->
            if (success) {
                CallalinConfig.getCurrentActivity().finish()
                StudentManager.getInstance().loadStudentGroups(true, null)
            }
        }, { errorCode: Int, errorMsg: String? -> ToastUtils.showToast(errorMsg) }, true, false, "正在创建...")
    }

    /**
     * Both a false result and an error show the same "保存失败" toast; only success finishes the
     * activity.
     */
    private fun updateStudentData(data: StudentItem?) {
        data ?: return
        runWithErrorCallbackFragment({ StudentApi().updateStudent(data) }, { success: Boolean ->
            if (success) CallalinConfig.getCurrentActivity().finish() else ToastUtils.showToast("保存失败")
        }, { errorCode: Int, errorMessage: String? -> ToastUtils.showToast("保存失败") }, true, false, "正在更新...")
    }

    /**
     * A failure is only logged under TAG. The phone field then stays empty, so save() will ask for
     * a phone.
     */
    private fun loadPhone(coachStudentId: Long) {
        runWithErrorCallbackFragment({ DecryptDataApi().getCoachStudentPhone(coachStudentId) }, { phone: String? -> userPhotoPresenter.content = phone },
                { status: Int, statusDesc: String? -> Logger.d(TAG, "暂无该学员电话") }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A location result is accepted only when it carries a PoiInfo with coordinates; only its
        // name is shown, and resultCode is not checked here.
        if (requestCode == REQUEST_SELECT_LOCATION) {
            if (data == null) {
                return
            }
            val p: PoiInfo? = data.getParcelableExtra("location_search_result")
            if (p?.location != null) {
                addressPresenter.content = p.name
            }
        } else if (requestCode == REQUEST_SELECT_SCHOOL) {
            // The school result is applied only on RESULT_OK. Null data then throws
            // NullPointerException, and the chosen school's name and id go to the register-info
            // presenter.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    throw NullPointerException()
                }
                val selectedSchool: SchoolSimpleInfo = data.getParcelableExtra("select_drive_school")
                registerInfoContainerPresenter.setJiaxiaoInfo(selectedSchool.name, selectedSchool.id)
            }
        } else if (requestCode == REQUEST_SELECT_IMAGE) {
            // resultCode is not checked for the image picker; an absent or empty selection list is
            // ignored.
            if (data == null) {
                return
            }
            val photos = data.getStringArrayListExtra("image_selected")
            if (CollectionUtils.isNotEmpty(photos)) {
                // Only the first selected path is uploaded, in the background. A null result or an
                // empty url leaves the avatar unchanged and shows a failure toast.
                runInBackgroundFragment({ MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(File(photos[0])) },
                        { result: ImageUploadResult? ->
                            if (result != null && StringUtils.isNotEmpty(result.url)) {
                                userAvatarPresenter.avatar = result.url
                            } else {
                                ToastUtils.showToast("头像添加失败")
                            }
                        }, true, false)
            }
        } else if (requestCode == REQUEST_ID_CARD_PHOTO && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            // The ID card result is read by UploadIdCardFragment's key and must be an
            // IdCardPhotoModel, or the cast throws. Its front and reverse photos go to the
            // register-info presenter.
            val result = data.getSerializableExtra(UploadIdCardFragment.getExtraKey()) as IdCardPhotoModel
            registerInfoContainerPresenter.setIdCardPhotos(result.front, result.reverse)
        }
    }

    companion object {
        /**
         * These request codes are distinct values that onActivityResult compares to route each
         * picker's result.
         */
        const val REQUEST_SELECT_SCHOOL = 1987

        const val REQUEST_SELECT_LOCATION = 1986

        const val REQUEST_SELECT_IMAGE = 333

        const val REQUEST_ID_CARD_PHOTO = 999

        /**
         * Key for the StudentItem placed in the host activity's result by save(); the incoming
         * argument uses a different key.
         */
        const val EXTRA_STUDENT_DETAIL_DATA = "__extra_data_student_detail"

        const val EXTRA_ID_CARD_PHOTOS = "__extra_id_card_photos"

        var TAG: String = EditStudentDetailFragment::class.java.simpleName
    }
}
