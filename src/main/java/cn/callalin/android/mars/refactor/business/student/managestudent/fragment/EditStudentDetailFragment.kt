/*
 * Hosts the form for creating or editing one student record. onCreate reads an optional
 * StudentItem and SettingSource from the arguments, and onInflated then finds the views, wraps
 * each in a presenter, wires the click handlers and fills the presenters from that item. The
 * avatar, address, driving-school and ID-card pickers are other screens whose results come back
 * through onActivityResult and are pushed into the matching presenter. save() reads every
 * presenter back, validates the values and copies them into the shared studentItem, creating it on
 * demand. It then sends the item to StudentApi off the main thread, as an update when an item was
 * passed in and as a create otherwise.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.callalin.android.album.library.activity.SelectImageActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.api.pojo.SchoolSimpleInfo
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.MarsVariableCollection
import cn.callalin.android.mars.refactor.business.explore.StudentManager
import cn.callalin.android.mars.refactor.business.explore.mvp.model.StudentGroupDataModel
import cn.callalin.android.mars.refactor.business.student.managestudent.SettingSource
import cn.callalin.android.mars.refactor.business.student.managestudent.StudentApi
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.IdCardPhotoModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.EditInfoLearningTimePresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.EditInfoRegisterInfoPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter.SelectLicenseTypeItemPresenter
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.EditInfoLearningTimeView
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.EditInfoRegisterInfoView
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.SelectLicenseTypeItemView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.InputTypeItemModel
import cn.callalin.android.mars.refactor.common.model.SelectTypeItemModel
import cn.callalin.android.mars.refactor.common.presenter.AvatarTypeItemPresenter
import cn.callalin.android.mars.refactor.common.presenter.InputTypeItemPresenter
import cn.callalin.android.mars.refactor.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.refactor.common.view.AvatarTypeItemView
import cn.callalin.android.mars.refactor.common.view.InputTypeItemView
import cn.callalin.android.mars.refactor.common.view.SelectTypeItemView
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader

import com.baidu.mapapi.search.core.PoiInfo

import java.io.File
import java.io.Serializable

import base.BaseFragment

import org.jetbrains.anko.onClick

class EditStudentDetailFragment: BaseFragment() {
    companion object {
        /**
         * These request codes tell onActivityResult which picker is returning, so each must stay
         * distinct from the others.
         */
        const val REQUEST_SELECT_IMAGE = 333
        const val REQUEST_SELECT_DRIVE_SCHOOL = 1987
        const val REQUEST_LOCATION_SEARCH = 1986
        const val EXTRA_ID_CARD_PHOTOS = "__extra_id_card_photos"
        const val REQUEST_ID_CARD_PHOTOS = 999
        /**
         * save() puts the edited item under this extra in the host activity's result Intent.
         */
        const val EXTRA_STUDENT_DETAIL = "__extra_data_student_detail"
    }

    //region view components
    private lateinit var userNameView:InputTypeItemView
    private lateinit var userAvatarView:AvatarTypeItemView
    private lateinit var userGenderView:SelectTypeItemView
    private lateinit var saveButton:TextView
    //endregion

    //region presenters
    private lateinit var userNamePresenter: InputTypeItemPresenter
    private lateinit var userAvatarPresenter: AvatarTypeItemPresenter
    private lateinit var userGenderPresenter: SelectTypeItemPresenter
    //endregion

    //region views
    private lateinit var subjectTypeView:SelectTypeItemView
    //endregion

    //region presenters
    private lateinit var subjectTypePresenter: SelectTypeItemPresenter
    //endregion

    //region views
    private lateinit var contentScroll: ScrollView
    /**
     * Holds the optional fields. It is collapsed behind showMore when no student is passed in, and
     * tapping showMore reveals it.
     */
    private lateinit var suppressibleContent:LinearLayout
    private lateinit var showMore:FrameLayout
    private lateinit var userPhoneView:InputTypeItemView
    private lateinit var licenceTypeView:SelectLicenseTypeItemView
    private lateinit var addressView:SelectTypeItemView
    private lateinit var totalPriceView:InputTypeItemView
    private lateinit var payedPriceView:InputTypeItemView
    private lateinit var registerInfoContainer: EditInfoRegisterInfoView
    private lateinit var learningTimeContainer: EditInfoLearningTimeView
    //endregion

    //region presenters
    private lateinit var userPhonePresenter: InputTypeItemPresenter
    private lateinit var licenceTypePresenter: SelectLicenseTypeItemPresenter
    private lateinit var addressPresenter: SelectTypeItemPresenter
    private lateinit var totalPricePresenter: InputTypeItemPresenter
    private lateinit var payedPricePresenter: InputTypeItemPresenter
    private lateinit var registerInfoPresenter: EditInfoRegisterInfoPresenter
    private lateinit var learningTimePresenter: EditInfoLearningTimePresenter
    //endregion

    private var studentItem:StudentItem? = null
    /**
     * True only when onCreate found a student in the arguments; save() then sends an update
     * instead of a create.
     */
    private var isEditing:Boolean = false
    /**
     * Chooses which part of the form bindStudentItem scrolls to; null leaves the scroll position
     * unchanged.
     */
    private var settingSource:SettingSource? = null

    /**
     * The order matters. Presenters wrap the views found by initView, listeners use the presenters
     * and the studentItem set in onCreate, and binding comes last so each presenter already has
     * the model given in initPresenters.
     */
    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        initView()
        initPresenters()
        initListeners()
        bindStudentItem(studentItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing student entry both mean a new student. The casts throw
        // if the entries hold other types.
        arguments?.let {
            it.getSerializable("_extra_student_detail_data")?.let {data ->
                studentItem = data as StudentItem
                isEditing = true
            }?: let {
                isEditing = false
            }

            it.getSerializable("_extra_setting_from")?.let { source ->
                settingSource = source as SettingSource
            }
        }?: let {
            isEditing = false
        }
    }

    /**
     * Each branch matches one request code and writes only into the presenter for that part of the
     * form; unknown codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A location result is used whatever the result code, but only when the returned point has
        // a location, and only its address text goes into the form.
        if (requestCode == REQUEST_LOCATION_SEARCH) {
            data?.let {
                val poiInfo = it.getParcelableExtra<PoiInfo>("location_search_result")
                if (poiInfo?.location != null) {
                    addressPresenter.setContent(poiInfo.address)
                }
            }
        } else if (requestCode == REQUEST_SELECT_DRIVE_SCHOOL) {
            // On RESULT_OK the Intent is assumed present and holding a SchoolSimpleInfo, whose
            // name and id go to the registration section.
            if (resultCode == Activity.RESULT_OK) {
                val school = data!!.getParcelableExtra<Parcelable>("select_drive_school") as SchoolSimpleInfo
                registerInfoPresenter.updateJiaxiao(school.name, school.id)
            }
        } else if (requestCode == REQUEST_SELECT_IMAGE) {
            data?.let {
                // Only the first selected path is uploaded, which matches the single-image limit
                // set when the picker is opened.
                var fileList = it.getStringArrayListExtra("image_selected")
                if (CollectionUtils.isNotEmpty(fileList)) {
                    // The upload runs off the main thread and the second block receives its
                    // result. A null result or an empty url shows a failure toast and leaves the
                    // current avatar in place.
                    runInBackground(this@EditStudentDetailFragment,{
                        MarsCoreImageUploader.getInstance().upload(File(fileList!![0]))
                    }, {
                        if (it != null && StringUtils.isNotEmpty(it.url)) {
                            userAvatarPresenter.setAvatar(it.url)
                        } else {
                            ToastUtils.showToast("头像添加失败")
                        }
                    }, true, false, null)
                }
            }
        } else if (requestCode == REQUEST_ID_CARD_PHOTOS) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    // The photo model comes back under the key UploadIdCardFragment provides, and
                    // its front and reverse images are handed to the registration section.
                    val model = it.getSerializableExtra(UploadIdCardFragment.getKeyForBundleExtra()) as IdCardPhotoModel
                    registerInfoPresenter.setIdCardPhotos(model.front, model.reverse)
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_edit_student
    }

    private fun initView() {
        // The root view must exist here, because if view is null the cast of null to a non-null
        // type throws.
        contentScroll = view?.findViewById(R.id.content_scroll) as ScrollView
        suppressibleContent = view?.findViewById(R.id.suppressible_content) as LinearLayout
        showMore = view?.findViewById(R.id.show_more) as FrameLayout
        saveButton = view?.findViewById(R.id.save_button) as TextView
        subjectTypeView = view?.findViewById(R.id.subject_type) as SelectTypeItemView
        userNameView = view?.findViewById(R.id.user_name) as InputTypeItemView
        userPhoneView = view?.findViewById(R.id.user_phone) as InputTypeItemView
        userAvatarView = view?.findViewById(R.id.user_avatar) as AvatarTypeItemView
        userGenderView = view?.findViewById(R.id.user_gender) as SelectTypeItemView
        licenceTypeView = view?.findViewById(R.id.licence_type) as SelectLicenseTypeItemView
        addressView = view?.findViewById(R.id.address) as SelectTypeItemView
        totalPriceView = view?.findViewById(R.id.total_price) as InputTypeItemView
        payedPriceView = view?.findViewById(R.id.payed_price) as InputTypeItemView
        registerInfoContainer = view?.findViewById(R.id.register_info_container_view) as EditInfoRegisterInfoView
        learningTimeContainer = view?.findViewById(R.id.learning_time_container_view) as EditInfoLearningTimeView
    }

    /**
     * Must run after initView, since each presenter wraps one of the views found there.
     */
    private fun initPresenters() {
        userNamePresenter = InputTypeItemPresenter(userNameView)
        userPhonePresenter = InputTypeItemPresenter(userPhoneView)
        subjectTypePresenter = SelectTypeItemPresenter(subjectTypeView)
        userAvatarPresenter = AvatarTypeItemPresenter(userAvatarView)
        userGenderPresenter = SelectTypeItemPresenter(userGenderView)
        licenceTypePresenter = SelectLicenseTypeItemPresenter(licenceTypeView)
        addressPresenter = SelectTypeItemPresenter(addressView)
        totalPricePresenter = InputTypeItemPresenter(totalPriceView)
        payedPricePresenter = InputTypeItemPresenter(payedPriceView)
        registerInfoPresenter = EditInfoRegisterInfoPresenter(registerInfoContainer)
        learningTimePresenter = EditInfoLearningTimePresenter(learningTimeContainer)
        userNamePresenter.bindModel(InputTypeItemModel("姓名", null, false, 10, "请输入学员姓名"))
        userPhonePresenter.bindModel(InputTypeItemModel("电话", null, true, 11, "请输入正确的手机号"))
        subjectTypePresenter.bindModel(SelectTypeItemModel("科目状态", "请选择学员科目"))
        userGenderPresenter.bindModel(SelectTypeItemModel("性别"))
        addressPresenter.bindModel(SelectTypeItemModel("地址"))
        totalPricePresenter.bindModel(InputTypeItemModel("报名费", "元", true, 7, "请输入整数"))
        payedPricePresenter.bindModel(InputTypeItemModel("已收款", "元", true, 7, "请输入整数"))
    }

    private fun bindStudentItem(item:StudentItem?) {
        // With no student, the optional section is collapsed and both composite sections receive
        // null. The method then returns before any field is filled or any scroll is scheduled.
        item?: let {
            suppressibleContent.visibility = View.GONE
            showMore.visibility = View.VISIBLE
            registerInfoPresenter.populate(null)
            learningTimePresenter.bindStudentItem(null)
            return
        }
        // An existing student shows the full form at once, so showMore is hidden.
        suppressibleContent.visibility = View.VISIBLE
        showMore.visibility = View.GONE
        userNamePresenter.setContent(item.name)
        userPhonePresenter.setContent(item.phone)
        subjectTypePresenter.setContent(item.subjectName)
        userAvatarPresenter.setAvatar(item.avatar)
        userGenderPresenter.setContent(item.genderChinese)
        licenceTypePresenter.setLicenseType(item.driveLicenceType)
        addressPresenter.setContent(item.address)
        // A zero charge leaves the field blank instead of showing 0. save() writes 0 back when the
        // field is empty, so an item with expectCharge 0 still holds 0 after a save.
        if (item.expectCharge > 0) {
            totalPricePresenter.setContent(item.expectCharge.toString())
        }
        if (item.receivedCharge > 0) {
            payedPricePresenter.setContent(item.receivedCharge.toString())
        }
        registerInfoPresenter.populate(item)
        learningTimePresenter.bindStudentItem(item)
        // The scroll target is read only when the runnable runs 200 ms later, so the container
        // offsets are taken after this binding. BASIC_INFO scrolls to the top, the other two
        // scroll to their container, and any other source does nothing.
        ToastUtils.postDelayed(Runnable {
            settingSource?.let {
                when(it.typeNumber) {
                    SettingSource.BASIC_INFO.typeNumber -> this@EditStudentDetailFragment.contentScroll.smoothScrollTo(0, 0)
                    SettingSource.REGISTER_INFO.typeNumber -> this@EditStudentDetailFragment.run {
                        contentScroll.smoothScrollTo(0, registerInfoContainer.top)
                    }
                    SettingSource.LEARNING_TIME_INFO.typeNumber -> this@EditStudentDetailFragment.run {
                        contentScroll.smoothScrollTo(0, learningTimeContainer.top)
                    }
                }
            }
        }, 200L)
    }

    private fun initListeners() {
        val manager = StudentManager.getInstance()
        // The subject dialog is built from the group list cached in StudentManager. When that list
        // is null, the subject row gets no click handler and a load-failure toast is shown.
        val managerList:List<StudentGroupDataModel>? = manager.getGroupList()
        managerList?.let {
            var currentSelectIndex = 0
            val groupNameList: ArrayList<String> = arrayListOf()
            val groupIdList: ArrayList<Long> = arrayListOf()
            val size = managerList.size
            // Names and ids are kept in two parallel lists, so a dialog row index maps straight to
            // a group id.
            for (i in 0 until size) {
                groupNameList.add(managerList[i].title)
                groupIdList.add(managerList[i].group)
                studentItem?.let {
                    // The group id at this position is compared with the student's group value to
                    // choose the initially checked row.
                    if (managerList[i].group == it.group.toLong()) {
                        currentSelectIndex = i
                    }
                }
            }
            // currentSelectIndex is fixed when this handler is set up, from the studentItem
            // present at that moment; it stays 0 when none matches.
            subjectTypeView.onClick {
                // Picking a row stores groupIdList[which] as an Int on studentItem, creating the
                // item if it is absent, and then shows studentItem.subjectName. For example, with
                // group ids [3, 5], tapping the second row sets group 5.
                AlertDialog.Builder(context!!).setSingleChoiceItems(groupNameList.toTypedArray(), currentSelectIndex, { dialog, which ->
                    if (studentItem == null) {
                        studentItem = StudentItem()
                    }
                    studentItem!!.group = groupIdList[which].toInt()
                    subjectTypePresenter.setContent(studentItem!!.subjectName)
                    dialog.dismiss()
                }).setTitle("选择科目").show()
            }
        }?:ToastUtils.showToast("学员数据加载失败，请稍后再试")

        userAvatarView.onClick {
            // Opens the image picker from the current activity, limited to one image, with
            // REQUEST_SELECT_IMAGE as the request code.
            var intent = Intent(CallalinConfig.getCurrentActivity(), SelectImageActivity::class.java)
            intent.putExtra("image_select_count", 1)
            ActivityCompat.startActivityForResult(CallalinConfig.getCurrentActivity(), intent, REQUEST_SELECT_IMAGE, null)
        }

        userGenderView.onClick {
            var genderList: ArrayList<String> = arrayListOf<String>()
            genderList.add("男")
            genderList.add("女")
            // The first option is checked only when the row already shows it, so an empty row
            // preselects the second option.
            AlertDialog.Builder(context!!).setSingleChoiceItems(genderList.toTypedArray(), if (userGenderPresenter.getContent() == "男") 0 else 1, { dialog, which ->
                if (studentItem == null) {
                    studentItem = StudentItem()
                }
                //记录选择的性别（男为1、女为0）
                studentItem!!.gender = Math.abs(which - 1)
                userGenderPresenter.setContent(genderList[which])
                dialog.dismiss()
            }).setTitle("性别").show()
        }

        addressView.onClick {
            // The signed-in user's city name, which may be null, is passed to the location search
            // started with REQUEST_LOCATION_SEARCH.
            val city = MarsUserManager.getInstance().getUser()?.getCityName()
            LocationSearchActivity.startForResult(CallalinConfig.getCurrentActivity(), city, REQUEST_LOCATION_SEARCH)
        }

        // Reveals the optional section; nothing in this form collapses it again.
        showMore.onClick {
            showMore.visibility = View.GONE
            suppressibleContent.visibility = View.VISIBLE
        }

        saveButton.onClick {
            save()
        }
    }

    /**
     * The checks run in a fixed order, and the first failure shows a toast and returns without
     * sending anything. Values already assigned to studentItem before that point stay on it.
     */
    private fun save() {
        if (StringUtils.isNotEmpty(userNamePresenter.getContent())) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            // Length is counted in chars and must be between 2 and 10 inclusive, so a
            // one-character name is rejected.
            if (userNamePresenter.getContent().length >= 2 && userNamePresenter.getContent().length <= 10) {
                studentItem!!.name = userNamePresenter.getContent()
            } else {
                ToastUtils.showToast("请输入正确的姓名，字数在2到10之间")
                return
            }
        } else {
            ToastUtils.showToast("请输入名字")
            return
        }

        if (StringUtils.isNotEmpty(userPhonePresenter.getContent())) {
            // Only the length is checked, so any 11 chars pass.
            if(userPhonePresenter.getContent().length != 11) {
                ToastUtils.showToast("手机号格式错误，请重新输入")
                return
            }
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.phone = userPhonePresenter.getContent()
        } else {
            ToastUtils.showToast("请输入电话号")
            return
        }

        // The subject is required but is checked here only for emptiness; the chosen group was
        // already written to studentItem by the dialog.
        if (StringUtils.isEmpty(subjectTypePresenter.getContent())) {
            ToastUtils.showToast("科目不能为空")
            return
        }

        // Avatar, licence type and address are optional, so an empty value leaves whatever
        // studentItem already held.
        if (StringUtils.isNotEmpty(userAvatarPresenter.getAvatar())) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.avatar = userAvatarPresenter.getAvatar()
        }

        if (StringUtils.isNotEmpty(licenceTypePresenter.getLicenseType())) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.driveLicenceType = licenceTypePresenter.getLicenseType()
        }

        if (StringUtils.isNotEmpty(addressPresenter.getContent())) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.address = addressPresenter.getContent()
        }

        // Both amounts are parsed as Int. For example, a total of 3000 with 3500 received is
        // rejected, while 3000 with 3000 passes.
        if (StringUtils.isNotEmpty(totalPricePresenter.getContent()) && StringUtils.isNotEmpty(payedPricePresenter.getContent())) {
            val totalPrice = totalPricePresenter.getContent().toInt()
            val payedPrice = payedPricePresenter.getContent().toInt()
            //已收款不能大于报名费用
            if (totalPrice < payedPrice) {
                ToastUtils.showToast("已收款不能大于报名费")
                return
            }
        }

        // A received amount without a total is rejected. A total without a received amount is
        // allowed, and received then becomes 0 below.
        if (StringUtils.isNotEmpty(payedPricePresenter.getContent())) {
            if (StringUtils.isEmpty(totalPricePresenter.getContent())) {
                ToastUtils.showToast("请输入报名费用")
                return
            }
        }

        // Unlike the optional text fields, an empty price resets the stored charge to 0 on an
        // existing item.
        if (StringUtils.isNotEmpty(totalPricePresenter.getContent())) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.expectCharge = totalPricePresenter.getContent().toInt()
        } else if (studentItem != null) {
            studentItem!!.expectCharge = 0
        }

        if (StringUtils.isNotEmpty(payedPricePresenter.getContent())) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.receivedCharge = payedPricePresenter.getContent().toInt()
        } else if (studentItem != null) {
            studentItem!!.receivedCharge = 0
        }

        if (registerInfoPresenter.getBaomingInfo() != null) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.baomingInfo = registerInfoPresenter.getBaomingInfo()
        }

        if (learningTimePresenter.collectLearningTime() != null) {
            if (studentItem == null) {
                studentItem = StudentItem()
            }
            studentItem!!.leanrningTime = learningTimePresenter.collectLearningTime()
        } else {
            // studentItem cannot be null here, because the name check creates it before any later
            // step can pass. An empty learning-time result clears the old value.
            studentItem!!.leanrningTime = null
        }

        studentItem?.let {
            // The edited item goes back to the host as RESULT_OK unless the edit id equals
            // ADD_EXAM. This result is set before the request below starts.
            if (MarsVariableCollection.getEditStudentId() != SettingSource.ADD_EXAM.typeNumber) {
                CallalinConfig.getCurrentActivity()?.let { activity ->
                    val intent = Intent()
                    intent.putExtra(EXTRA_STUDENT_DETAIL, it as Serializable)
                    activity.setResult(Activity.RESULT_OK, intent)
                }
            }
        }

        // isEditing alone picks the request, even when studentItem was first created inside this
        // method.
        if (isEditing) {
            updateStudentData(studentItem)
        } else {
            createStudentData(studentItem)
        }
    }

    /**
     * A true result finishes the current activity and asks StudentManager to reload its groups. A
     * false result does nothing, and an error shows the message that came with it.
     */
    private fun createStudentData(item:StudentItem?) {
        item?.run {
            runInBackgroundWithError(this@EditStudentDetailFragment,{
                StudentApi().createStudent(this)
            }, {
                if (it) {
                    CallalinConfig.getCurrentActivity().finish()
                    StudentManager.getInstance().reloadGroups(true, null)
                }
            }, { errorCode, msg ->
                ToastUtils.showToast(msg)
            }, true, false, "正在创建...")
        }
    }

    /**
     * A false result and an error both show the same save-failure toast. Only success finishes the
     * activity, and no group reload is requested.
     */
    private fun updateStudentData(item:StudentItem?) {
        item?.run {
            runInBackgroundWithError(this@EditStudentDetailFragment, {
                StudentApi().updateStudent(item)
            }, {
                if (it) {
                    CallalinConfig.getCurrentActivity().finish()
                } else {
                    ToastUtils.showToast("保存失败")
                }
            }, { errorCode, msg ->
                ToastUtils.showToast("保存失败")
            }, true, false, "正在更新...")
        }
    }

    private fun isChineseText(str:String):Boolean {
        var isChinese = true
        val length = str.length
        for (i in 0 until length) {
            if (str[i].toInt() !in 0x4E00..0x9FA4) {
                return false
            }
        }
        return isChinese
    }

    /**
     * Toggles the save button from outside the form. saveButton must already be set by onInflated
     * before this is called.
     */
    fun showSaveButton() {
        saveButton.visibility = View.VISIBLE
    }

    fun hideSaveButton() {
        saveButton.visibility = View.GONE
    }
}
