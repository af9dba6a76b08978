/*
 * Lets a coach view and edit a basic profile (name, school, avatar, gender, first-teaching date,
 * teaching age, introduction, training photos, verification state) and save it to the server. Each
 * row view is wrapped by a presenter, and the presenters are filled from a CoachBasicInfoModel
 * fetched by loadBasicData. Click handlers and onActivityResult write user choices into the shared
 * basicInfo buffer, creating it on demand when the load has not finished. save() validates the
 * presenters, copies the typed values into basicInfo and uploads it. isDataChanged compares that
 * buffer with the originalBasicInfo snapshot taken after loading.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.fragment

import cn.callalin.android.core.utils.CollectionUtils
import utils.DateUtils2
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import cipher.CipherUtils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.api.ImageUploadResult
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.coach.RefreshCoachInfoManager
import cn.callalin.android.mars.coach.business.microschool.coach.activity.CoachSummaryActivity
import cn.callalin.android.mars.coach.business.microschool.coach.activity.PhotoListActivity
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.AddNewSchoolState
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.CoachBasicInfoModel
import cn.callalin.android.mars.coach.business.my.verify.activity.ChangeAvatarActivity
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity
import cn.callalin.android.mars.coach.business.tools.comment.view.DatePickerDialog
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.mars.coach.common.model.InputTypeItemModel
import cn.callalin.android.mars.coach.common.model.SelectTypeItemModel
import cn.callalin.android.mars.coach.common.presenter.AvatarTypeItemPresenter
import cn.callalin.android.mars.coach.common.presenter.InputTypeItemPresenter
import cn.callalin.android.mars.coach.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.coach.common.view.AvatarTypeItemView
import cn.callalin.android.mars.coach.common.view.InputTypeItemView
import cn.callalin.android.mars.coach.common.view.SelectTypeItemView
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo
import cn.callalin.android.mars.common.manager.vo.CertificationStatus
import cn.callalin.android.mars.common.manager.vo.Gender
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.core.util.MarsImageUploader
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

import ui.ViewClickBinder

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EditCoachBasicInfoFragment : MarsNoneLoadFragment() {

    private lateinit var userAvatar: AvatarTypeItemView
    private lateinit var userName: InputTypeItemView
    private lateinit var userSchool: SelectTypeItemView
    private lateinit var userGender: SelectTypeItemView
    private lateinit var registerDate: SelectTypeItemView
    private lateinit var userAge: SelectTypeItemView
    private lateinit var userIntro: SelectTypeItemView
    private lateinit var fieldTrainPhotos: SelectTypeItemView
    private lateinit var verifyState: SelectTypeItemView

    private lateinit var userAvatarPresenter: AvatarTypeItemPresenter
    private lateinit var userNamePresenter: InputTypeItemPresenter
    private lateinit var userSchoolPresenter: SelectTypeItemPresenter
    private lateinit var userGenderPresenter: SelectTypeItemPresenter
    private lateinit var registerDatePresenter: SelectTypeItemPresenter
    private lateinit var userAgePresenter: SelectTypeItemPresenter
    private lateinit var userIntroPresenter: SelectTypeItemPresenter
    private lateinit var fieldTrainPhotosPresenter: SelectTypeItemPresenter
    private lateinit var verifyStatePresenter: SelectTypeItemPresenter

    /**
     * Edit buffer shared by every handler and sent by save(); it stays null until loading finishes
     * or a handler creates an empty model.
     */
    private var basicInfo: CoachBasicInfoModel? = null
    // 用于对比数据是否发生改变
    private var originalBasicInfo: CoachBasicInfoModel? = null

    /**
     * Set by the request-code-10984 branch of onActivityResult and read by uploadAvatar, which
     * assumes it is non-null.
     */
    private var avatarFile: File? = null

    /**
     * Registered in onCreate and unregistered in onDestroy for the
     * "__broadcast_new_school_checking" action; on receipt it replaces the school id and name with
     * the AddNewSchoolState.CHECKING values and shows that name.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            basicInfo = basicInfo ?: CoachBasicInfoModel()
            basicInfo?.jiaxiaoName = AddNewSchoolState.CHECKING.schoolName
            basicInfo?.jiaxiaoId = AddNewSchoolState.CHECKING.schoolId.toLong()
            userSchoolPresenter.setContent(AddNewSchoolState.CHECKING.schoolName)
        }
    }
    private lateinit var saveButton: TextView
    override fun getContentLayout() = R.layout.mars__fragment_coach_edit_info

    /**
     * The order matters: views must be found before presenters wrap them, and the presenters are
     * bound before loadBasicData fills them and before listeners can write to them.
     */
    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        initView()
        initPresenters()
        bindPresenters()
        initListeners()
        loadBasicData()
    }

    private fun initListeners() {

        ViewClickBinder.bindClick(userSchool) {
            SelectDriveSchoolActivity.launch(this@EditCoachBasicInfoFragment, REQUEST_SELECT_SCHOOL)
        }

        // Verified coaches go to ChangeAvatarActivity. Everyone else picks one image; that result
        // is routed through REQUEST_SELECT_IMAGE to the clip step and then the upload.
        ViewClickBinder.bindClick(userAvatar) {
            val verifyStatusManager = VerifyStatusManager.getInstance()
            if (verifyStatusManager.currentStatus === VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS)
                ChangeAvatarActivity.start(context)
            else
                MarsImageUtils.startSelectImage(activity, 1, REQUEST_SELECT_IMAGE)
        }
        ViewClickBinder.bindClick(userGender) {
            // 如果已认证过,不允许修改性别
            val marsUser = MarsUserManager.getInstance().marsUser
            // Same lock as bindPresenters applies to the name field: a certified user cannot
            // change gender, so the click is ignored.
            if (marsUser != null && marsUser.certificationStatus == CertificationStatus.CERT_SUCCESS.ordinal) return@bindClick

            val genderList = arrayListOf<String>("男", "女")
            // The preselected row is 0 only when the shown text equals Gender.MALE.text; empty or
            // any other text preselects row 1.
            AlertDialog.Builder(this@EditCoachBasicInfoFragment.context!!)
                    .setSingleChoiceItems(genderList.toTypedArray(), if (userGenderPresenter.content == Gender.MALE.text) 0 else 1) { di, i ->
                        val gender = i * -1 + 1
                        if (basicInfo == null) {
                            basicInfo = CoachBasicInfoModel()
                        }
                        basicInfo!!.gender = gender
                        userGenderPresenter.setContent(Gender.parseByOrdinal(gender).text)
                        di.dismiss()
                    }
                    .setTitle("性别")
                    .show()
        }

        ViewClickBinder.bindClick(registerDate) {
            val instance = Calendar.getInstance()
            // Opens the picker on the stored first-teaching time when it is positive; a missing
            // buffer or a value of 0 falls back to now.
            val date = if (basicInfo?.firstTeachTime ?: 0L > 0) Date(basicInfo!!.firstTeachTime) else Date(System.currentTimeMillis())
            instance.time = date

            DatePickerDialog.Builder(context)
                    .setCancelable(false)
                    .setTitleText("选择开始执教的日期")
                    .setInitialTimeMillis(date.time)
                    .setOnOkClickListener { selectTimeInMills ->
                        val selectedDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(selectTimeInMills))
                        // A future date is rejected with a toast, and neither the presenter nor
                        // basicInfo is changed.
                        if (selectTimeInMills > System.currentTimeMillis()) {
                            ToastUtils.show("入行教练时间需要是今天之前的日期")
                            return@setOnOkClickListener
                        } else {
                            registerDatePresenter.setContent(selectedDate)
                            if (basicInfo == null) {
                                basicInfo = CoachBasicInfoModel()
                            }
                            basicInfo!!.firstTeachTime = selectTimeInMills
                            val diffTime = System.currentTimeMillis() - basicInfo!!.firstTeachTime
                            // Integer division truncates to whole 365-day years. For example, a
                            // date 800 days ago gives 800 / 365 = 2, so teachAge becomes 2 and the
                            // age row shows "2" without YEAR_UNIT.
                            val timeByAge = diffTime / MILLIS_PER_YEAR
                            basicInfo!!.teachAge = timeByAge.toInt()
                            userAgePresenter.setContent(timeByAge.toString())
                        }
                    }
                    .create()
                    .show()
        }

        // With a loaded buffer the photo list gets true and the buffer's trainFieldId; otherwise
        // it gets false and 0.
        ViewClickBinder.bindClick(fieldTrainPhotos) {
            if (basicInfo != null)
                PhotoListActivity.startFromFragment(this@EditCoachBasicInfoFragment, false, true, basicInfo!!.trainFieldId)
            else
                PhotoListActivity.startFromFragment(this@EditCoachBasicInfoFragment, false, false, 0)
        }

        ViewClickBinder.bindClick(userIntro) {
            // Passes the current introduction so the editor can prefill it; an empty one is sent
            // as null.
            var intro: String? = null
            if (basicInfo != null) {
                if (StringUtils.isNotEmpty(basicInfo!!.introduction)) {
                    intro = basicInfo!!.introduction
                }
            }
            CoachSummaryActivity.startForResult(CallalinConfig.getCurrentActivity(), REQUEST_EDIT_INTRO, intro)
        }

        // Nothing happens until data is loaded and a user exists. Failed or absent certification
        // opens VerifyActivity, in-progress and successful states only show a toast, and any other
        // status value does nothing.
        ViewClickBinder.bindClick(verifyState) {
            if (basicInfo == null) return@bindClick
            if (MarsUserManager.getInstance().marsUser == null) return@bindClick

            val marsUser = MarsUserManager.getInstance().marsUser
            val certificationStatus = marsUser?.certificationStatus
            when (certificationStatus) {
                CertificationStatus.CERT_FAIL.ordinal -> {
                    VerifyActivity.launch(CallalinConfig.getCurrentActivity(), "")
                }
                CertificationStatus.NO_CERT.ordinal -> {
                    VerifyActivity.launch(CallalinConfig.getCurrentActivity(), "")
                }
                CertificationStatus.CERT_ING.ordinal -> {
                    ToastUtils.show("资料审核中，请耐心等待审核结果")
                }
                CertificationStatus.CERT_SUCCESS.ordinal -> {
                    ToastUtils.show("恭喜，您已经认证成功")
                }
            }
        }

        ViewClickBinder.bindClick(saveButton) {

            this@EditCoachBasicInfoFragment.save()
        }
    }

    private fun initPresenters() {
        userNamePresenter = InputTypeItemPresenter(userName)
        userSchoolPresenter = SelectTypeItemPresenter(userSchool)
        userAvatarPresenter = AvatarTypeItemPresenter(userAvatar)
        userGenderPresenter = SelectTypeItemPresenter(userGender)
        registerDatePresenter = SelectTypeItemPresenter(registerDate)
        userAgePresenter = SelectTypeItemPresenter(userAge)
        userIntroPresenter = SelectTypeItemPresenter(userIntro)
        fieldTrainPhotosPresenter = SelectTypeItemPresenter(fieldTrainPhotos)
        verifyStatePresenter = SelectTypeItemPresenter(verifyState)
    }

    private fun initView() {
        // Each lookup is cast to its concrete row type, so a layout id bound to a different view
        // class fails here at creation.
        userName = view?.findViewById<View>(R.id.user_name) as InputTypeItemView
        userSchool = view?.findViewById<View>(R.id.user_school) as SelectTypeItemView
        userAvatar = view?.findViewById<View>(R.id.user_avatar) as AvatarTypeItemView
        userGender = view?.findViewById<View>(R.id.user_gender) as SelectTypeItemView
        registerDate = view?.findViewById<View>(R.id.register_date) as SelectTypeItemView
        userAge = view?.findViewById<View>(R.id.user_age) as SelectTypeItemView
        userIntro = view?.findViewById<View>(R.id.user_intro) as SelectTypeItemView
        fieldTrainPhotos = view?.findViewById<View>(R.id.field_train_photos) as SelectTypeItemView
        verifyState = view?.findViewById<View>(R.id.verify_state) as SelectTypeItemView
        saveButton = view?.findViewById<View>(R.id.save) as TextView
    }

    /**
     * Copies typed values into basicInfo before saving. An empty name field leaves the existing
     * name untouched, and other fields were already written by their handlers.
     */
    private fun collectInput() {
        if (basicInfo == null) {
            basicInfo = CoachBasicInfoModel()
        }
        if (StringUtils.isNotEmpty(userNamePresenter.content)) {
            basicInfo!!.name = userNamePresenter.content
        }
        if (StringUtils.isNotEmpty(userAgePresenter.content)) {
            val text = userAgePresenter.content!!
            // Accepts both forms the age row can show: "3 年" has YEAR_UNIT stripped to "3", and a
            // bare "3" comes from the date picker. Any other text makes parseInt throw.
            val teachAge = if (text.contains(YEAR_UNIT)) Integer.parseInt(text.replace(YEAR_UNIT, "")) else Integer.parseInt(text)
            // A negative parsed age leaves the previous teachAge unchanged.
            if (teachAge >= 0) {
                basicInfo!!.teachAge = teachAge
            }
        }
    }

    private fun bindPresenters() {
        userNamePresenter.bind(InputTypeItemModel("姓名",
                null, false, 10, "请输入姓名2-10个字"))
        userSchoolPresenter.bind(SelectTypeItemModel("驾校", "选择驾校"))
        userAvatarPresenter.bind(null)
        userGenderPresenter.bind(SelectTypeItemModel("性别"))
        registerDatePresenter.bind(SelectTypeItemModel("入行教练时间", "选择开始执教的日期"))
        userAgePresenter.bind(SelectTypeItemModel("教龄", "请选择注册教练日期", true))
        userIntroPresenter.bind(SelectTypeItemModel("个人简介", "填写简介让学员了解您"))
        fieldTrainPhotosPresenter.bind(SelectTypeItemModel("教学环境", "未上传"))
        verifyStatePresenter.bind(SelectTypeItemModel("教练认证", "审核未通过", true))

        val marsUserManager = MarsUserManager.getInstance()
        val marsUser = marsUserManager.marsUser
        // Certified users cannot edit their name, matching the gender lock in initListeners.
        if (marsUser != null && marsUser.certificationStatus == CertificationStatus.CERT_SUCCESS.ordinal) {
            userNamePresenter.setContentEnabled(false)
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: the name is non-empty, at
     * least 2 characters and Chinese per StringUtils.isChinese, then a school is chosen.
     */
    private fun validateInput(): Boolean {
        if (StringUtils.isEmpty(userNamePresenter.content)) {
            ToastUtils.show("请填写姓名")
            return false
        }
        if (StringUtils.isNotEmpty(userNamePresenter.content)) {
            if (userNamePresenter.content!!.length < 2) {
                ToastUtils.show("请填写完整姓名")
                return false
            }
            if (!StringUtils.isChinese(userNamePresenter.content)) {
                ToastUtils.show("请输入中文")
                return false
            }
        }
        if (StringUtils.isEmpty(userSchoolPresenter.content)) {
            ToastUtils.show("请选择驾校")
            return false
        }
        return true
    }

    private fun uploadAvatar() {
        // The first lambda runs the upload in the background and returns the ImageUploadResult, or
        // null when the file is gone. The second lambda receives that value.
        runInBackgroundFragment({
            val file = avatarFile!!
            var result: ImageUploadResult? = null
            if (!file.exists()) {
                ToastUtils.show("找不到要上传的头像")
            } else {
                val imageUploader = MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET)
                result = imageUploader.uploadFile(file)
            }
            result
        }, { result ->
            if (result == null) return@runInBackgroundFragment
            if (StringUtils.isNotEmpty(result!!.url)) {
                // The uploaded URL is stored in basicInfo only, so it reaches the server on the
                // next save().
                basicInfo = basicInfo ?: CoachBasicInfoModel()
                basicInfo!!.avatar = result.url
            } else {
                ToastUtils.show("头像添加失败")
            }
        }, true, false)
    }

    private fun loadBasicData() {
        // The fetched model is handed to the success lambda, and server errors surface as a toast
        // of the returned message.
        runWithErrorCallbackFragment({
            cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi().adminCoachBasicInfo
        }, { coachBasicInfoModel ->
            if (coachBasicInfoModel == null) {
            } else {
                // fillFields runs first because it can set firstTeachTime on the model. The
                // snapshot below therefore already holds that derived time and does not count as a
                // change.
                fillFields(coachBasicInfoModel)
                basicInfo = coachBasicInfoModel
                // Snapshot for isDataChanged, built by CipherUtils.parseObject from the
                // just-loaded model.
                originalBasicInfo = CipherUtils.parseObject(coachBasicInfoModel, CoachBasicInfoModel::class.java!!)
            }

        }, { _, msg -> ToastUtils.show(msg) }, true, false)
    }

    /**
     * Returns false until the initial load has produced a snapshot. Before comparing, it writes
     * the current name and age text into basicInfo, so calling it also updates the buffer.
     */
    fun isDataChanged(): Boolean {
        if (originalBasicInfo == null) {
            return false
        }
        basicInfo = basicInfo ?: CoachBasicInfoModel()
        basicInfo!!.name = userNamePresenter.content
        if (StringUtils.isEmpty(userAgePresenter.content)) {
            // An empty age row counts as teaching age 0. Unlike collectInput, negative values are
            // stored as parsed here.
            basicInfo!!.teachAge = 0
        } else {
            val text = userAgePresenter.content!!
            val teachAge = if (text.contains(YEAR_UNIT))
                Integer.parseInt(text.replace(YEAR_UNIT, ""))
            else
                Integer.parseInt(text)
            basicInfo!!.teachAge = teachAge
        }
        // Kotlin's != delegates to CoachBasicInfoModel.equals, so the result depends on how that
        // class defines equality.
        return basicInfo != originalBasicInfo
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This branch runs before the RESULT_OK check, so a return with request code 1 always
        // refetches the info and refreshes the uploaded-image count, even when cancelled.
        if (requestCode == 1) {
            runInBackgroundFragment({
                cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi().adminCoachBasicInfo
            }, { coachBasicInfoModel ->
                if (coachBasicInfoModel == null) {
                } else {
                    fieldTrainPhotosPresenter.setContent("已上传" + coachBasicInfoModel.imageCount + "张图片")
                }
            })
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        if (requestCode == REQUEST_EDIT_INTRO) {
            if (basicInfo == null) {
                basicInfo = CoachBasicInfoModel()
            }
            basicInfo!!.introduction = data.getStringExtra("__extra_edit_intro")
            // Introductions of 10 or more characters are cut to their first 10 plus "...". A
            // 12-character text shows 10 + "...", an exactly 10-character one also gets "...", and
            // 9 characters show in full.
            if (basicInfo!!.introduction.length >= 10) {
                userIntroPresenter.setContent(basicInfo!!.introduction.substring(0, 10) + "...")
            } else {
                userIntroPresenter.setContent(basicInfo!!.introduction)
            }
        } else if (requestCode == REQUEST_SELECT_IMAGE) {
            val selected = data.getStringArrayListExtra("image_selected")
            // With no selected path, the clip step is skipped.
            if (CollectionUtils.isEmpty(selected)) return

            val oldFile = File(selected[0])
            MarsUtils.openClipActivity(this@EditCoachBasicInfoFragment, oldFile)
        } else if (requestCode == REQUEST_SELECT_SCHOOL) {
            if (basicInfo == null) {
                basicInfo = CoachBasicInfoModel()
            }
            val selectDriveSchool = data.getParcelableExtra<SchoolSimpleInfo>("select_drive_school")

            val stringCurCity = MarsUserManager.getInstance().marsUser?.cityName
            // The school is accepted only inside the user's own city. For example, a user in city
            // A choosing a school whose cityName is B gets the "no city change" toast, and the old
            // school is kept. An empty user city rejects every choice.
            if (StringUtils.isNotEmpty(stringCurCity) && stringCurCity == selectDriveSchool.cityName) {
                basicInfo!!.jiaxiaoId = selectDriveSchool.id
                basicInfo!!.jiaxiaoName = selectDriveSchool.name
                userSchoolPresenter.setContent(selectDriveSchool.name)
            } else {
                ToastUtils.show("不允许更换城市")
            }
        } else if (requestCode == 10984) {
            // A missing data URI aborts with a toast before avatarFile is touched.
            val uri = data.data ?: run {
                ToastUtils.show("选取失败")
                return
            }
            val path = uri.path
            avatarFile = File(path)

            // The decoded bitmap is only a local preview. A missing file is logged, and the upload
            // below still runs and reports the missing file itself.
            try {
                val bitmap = FileInputStream(avatarFile!!).use { BitmapFactory.decodeStream(it) }
                userAvatarPresenter.setImageBitmap(bitmap)
            } catch (e: FileNotFoundException) {
                Logger.e("默认替换", e)
            }

            uploadAvatar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentFilter = IntentFilter("__broadcast_new_school_checking")
        LocalBroadcastManager.getInstance(context!!).registerReceiver(broadcastReceiver, intentFilter)
    }

    override fun onDestroy() {
        // Asks RefreshCoachInfoManager to refresh whichever screens listen, then releases the
        // receiver registered in onCreate.
        RefreshCoachInfoManager.newInstance().notifyRefresh()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    /**
     * 保存教练信息
     */
    fun save() {
        // Validation failures stop here, so collectInput and the network call run only on valid
        // input.
        if (!validateInput()) return
        collectInput()

        runWithErrorCallbackFragment({
            cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi().updateCoachBasicInfo(basicInfo)
        }, { success ->
            when {
                // On success the user profile is refreshed and the current activity closes. A
                // false result keeps the screen open for a retry.
                success -> {
                    ToastUtils.show("保存成功")
                    MarsUserManager.getInstance().refreshUser()
                    CallalinConfig.getCurrentActivity().finish()
                }
                else -> ToastUtils.show("保存失败，请重试")
            }
        }, { _, msg -> ToastUtils.show(msg) }, true, false)
    }

    /**
     * Hides the save row for hosts that trigger save() themselves; showSaveButton restores it.
     */
    fun hideSaveButton() {
        saveButton.visibility = View.GONE
    }

    fun showSaveButton() {
        saveButton.visibility = View.VISIBLE
    }

    /**
     * Copies server values into the rows, skipping empty strings so the bound hint text stays
     * visible.
     */
    private fun fillFields(coachBasicInfoModel: CoachBasicInfoModel?) {
        if (coachBasicInfoModel == null) return

        // 姓名
        if (StringUtils.isNotEmpty(coachBasicInfoModel.name)) {
            userNamePresenter.setContent(coachBasicInfoModel.name)
        }

        // 驾校
        if (StringUtils.isNotEmpty(coachBasicInfoModel.jiaxiaoName)) {
            userSchoolPresenter.setContent(coachBasicInfoModel.jiaxiaoName)
        }

        // 头像
        if (StringUtils.isNotEmpty(coachBasicInfoModel.avatar)) {
            userAvatarPresenter.avatar = coachBasicInfoModel.avatar
        }

        // 性别
        if (StringUtils.isNotEmpty(coachBasicInfoModel.parsedGender)) {
            userGenderPresenter.setContent(coachBasicInfoModel.parsedGender)
        }

        // 入行时间
        if (coachBasicInfoModel.firstTeachTime > 0) {
            registerDatePresenter.setContent(DateUtils2.formatDate(Date(coachBasicInfoModel.firstTeachTime)))
        } else {
            // With no stored start date, one is derived from teachAge in 365-day years. A teachAge
            // of 3 gives now − 3 × 31,536,000,000 ms, and a teachAge of 0 gives now.
            coachBasicInfoModel.firstTeachTime = System.currentTimeMillis() - coachBasicInfoModel.teachAge.toLong() * MILLIS_PER_YEAR
            registerDatePresenter.setContent(DateUtils2.formatDate(Date(coachBasicInfoModel.firstTeachTime)))
        }

        // The age row always shows the server value followed by YEAR_UNIT, such as "4 年", which
        // collectInput and isDataChanged strip again.
        userAgePresenter.setContent(coachBasicInfoModel.teachAge.toString() + YEAR_UNIT)

        // 个人简介
        if (StringUtils.isNotEmpty(coachBasicInfoModel.introduction)) {
            if (coachBasicInfoModel.introduction.length >= 10) {
                userIntroPresenter.setContent(coachBasicInfoModel.introduction.substring(0, 10) + "...")
            } else {
                userIntroPresenter.setContent(coachBasicInfoModel.introduction)
            }
        }

        // 教学环境
        if (coachBasicInfoModel.imageCount > 0)
            fieldTrainPhotosPresenter.setContent("已上传" + coachBasicInfoModel.imageCount + "张图片")

        // 教练认证
        VerifyStatusManager.getInstance().requestStatus(VerifyStatusManager.VerifyStatusCallback { verifyStatus ->
            verifyStatus?.let {
                when (verifyStatus) {
                    VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS -> verifyStatePresenter.setContent("认证审核通过")
                    VerifyStatusManager.VerifyStatus.VERIFY_PROCESS -> verifyStatePresenter.setContent("资料审核中")
                    VerifyStatusManager.VerifyStatus.VERIFY_FAILED -> verifyStatePresenter.setContent("审核未通过")
                    VerifyStatusManager.VerifyStatus.NO_VERIFY -> verifyStatePresenter.setContent("认证成功招生量翻倍")
                    else -> {}
                }
            }

        })
    }


    companion object {
        const val REQUEST_EDIT_INTRO = 523
        /**
         * The leading space is part of the suffix, and the parse code removes it together with the
         * unit character.
         */
        const val YEAR_UNIT = " 年"
        /**
         * Length of a 365-day year in milliseconds (31,536,000,000), used in both directions
         * between firstTeachTime and teachAge; leap days are ignored.
         */
        const val MILLIS_PER_YEAR = 1000L * 60 * 60 * 24 * 365
        const val REQUEST_SELECT_IMAGE = 1886
        const val REQUEST_SELECT_SCHOOL = 1987

        fun newInstance(): EditCoachBasicInfoFragment {
            return EditCoachBasicInfoFragment ()
        }
    }
}
