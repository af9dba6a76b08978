/*
 * Shows an editable form of a coach's basic profile (name, school, avatar, gender,
 * start-of-teaching date, teaching age, introduction, training-field photos and verification
 * state), loads it through CoachApi and sends the edited model back. initData finds the item
 * views, wraps each in a presenter, binds labels and hints, attaches click handlers and then loads
 * data in the background. The loaded model becomes basicInfo, and a copy of it is kept as
 * originalBasicInfo. Dialogs, activity results and a local broadcast write edits into basicInfo,
 * creating it lazily when the load has not finished, and into the matching presenter. save
 * validates the presenter text, copies name and age back into basicInfo and uploads it, while
 * isDataChanged compares basicInfo against the copy.
 */
package cn.callalin.android.mars.refactor.business.coach.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView

import cn.callalin.android.album.library.activity.SelectImageActivity
import cn.callalin.android.core.api.ImageUploadResult
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.activity.microschool.CoachSummaryActivity
import cn.callalin.android.mars.activity.microschool.PhotoListActivity
import cn.callalin.android.mars.api.pojo.SchoolSimpleInfo
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.manager.vo.CertificationStatus
import cn.callalin.android.mars.manager.vo.Gender
import cn.callalin.android.mars.refactor.business.coach.AddNewSchoolState
import cn.callalin.android.mars.refactor.business.coach.RefreshCoachInfoManager
import cn.callalin.android.mars.refactor.business.coach.http.CoachApi
import cn.callalin.android.mars.refactor.business.coach.mvp.model.CoachBasicInfoModel
import cn.callalin.android.mars.refactor.business.verify.activity.ChangeAvatarActivity
import cn.callalin.android.mars.refactor.business.verify.activity.VerifyActivity
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.manager.VerifyStatusManager
import cn.callalin.android.mars.refactor.common.model.InputTypeItemModel
import cn.callalin.android.mars.refactor.common.model.SelectTypeItemModel
import cn.callalin.android.mars.refactor.common.presenter.AvatarTypeItemPresenter
import cn.callalin.android.mars.refactor.common.presenter.InputTypeItemPresenter
import cn.callalin.android.mars.refactor.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.refactor.common.view.AvatarTypeItemView
import cn.callalin.android.mars.refactor.common.view.InputTypeItemView
import cn.callalin.android.mars.refactor.common.view.SelectTypeItemView
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader
import cn.callalin.android.mars.uicore.util.MarsCoreUtils
import cn.callalin.android.mars.util.MarsUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Calendar
import java.util.Date

import objects.ObjectCopyUtils
import org.jetbrains.anko.onClick

/**
 * 修改教练信息
 */
class EditCoachBasicInfoFragment : MarsAsyncLoadFragment() {

    private lateinit var userName: InputTypeItemView
    private lateinit var userSchool: SelectTypeItemView
    private lateinit var userAvatar: AvatarTypeItemView
    private lateinit var userGender: SelectTypeItemView
    private lateinit var registerDate: SelectTypeItemView
    private lateinit var userAge: SelectTypeItemView
    private lateinit var userIntro: SelectTypeItemView
    private lateinit var fieldTrainPhotos: SelectTypeItemView
    private lateinit var verifyState: SelectTypeItemView
    private lateinit var saveButton: TextView

    /**
     * Each presenter wraps the view of the same name declared above. Presenters are created in
     * initPresenters, so any code that reads or writes them must run after initData has started.
     */
    private lateinit var userNamePresenter: InputTypeItemPresenter
    private lateinit var userSchoolPresenter: SelectTypeItemPresenter
    private lateinit var userAvatarPresenter: AvatarTypeItemPresenter
    private lateinit var userGenderPresenter: SelectTypeItemPresenter
    private lateinit var registerDatePresenter: SelectTypeItemPresenter
    private lateinit var userAgePresenter: SelectTypeItemPresenter
    private lateinit var userIntroPresenter: SelectTypeItemPresenter
    private lateinit var fieldTrainPhotosPresenter: SelectTypeItemPresenter
    private lateinit var verifyStatePresenter: SelectTypeItemPresenter

    /**
     * Working model that every edit writes into. It stays null until loadBasicData succeeds,
     * unless an edit arrives first, in which case that handler creates an empty model.
     */
    private var basicInfo: CoachBasicInfoModel? = null
    /**
     * Copy of the loaded model taken after fillForm has run. It is only compared against basicInfo
     * and never modified, so isDataChanged reports false while it is still null.
     */
    private var originalBasicInfo: CoachBasicInfoModel? = null
    /**
     * Output file handed to the camera. It is remembered here so the requestCapture result branch
     * can pass the same file to startClipActivity, because that result carries no data.
     */
    private var captureFile: File? = null
    /**
     * Local file of the chosen avatar, set just before uploadAvatar reads it.
     */
    private var avatarFile: File? = null

    /**
     * Reacts to the "__broadcast_new_school_checking" local broadcast registered in onCreate. It
     * copies the school name and id held by AddNewSchoolState.CHECKING into the model and shows
     * the name in the school row.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (basicInfo == null) {
                basicInfo = CoachBasicInfoModel()
            }

            basicInfo?.setJiaxiaoName(AddNewSchoolState.CHECKING.getSchoolName())
            basicInfo?.setJiaxiaoId(AddNewSchoolState.CHECKING.getSchoolId())

            userSchoolPresenter.setContent(AddNewSchoolState.CHECKING.getSchoolName())

        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_coach_edit_basic_info
    }

    /**
     * The order matters: views must be found before presenters wrap them, and models must be bound
     * before data is loaded so that fillForm overwrites the hint text rather than the reverse.
     */
    override fun initData(view: View?, savedInstanceState: Bundle?) {
        initView()
        initPresenters()
        bindFormData()
        initListener()

        loadBasicData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This check is not part of the else-if chain below and ignores resultCode. After it, the
        // matching branch below still runs. It reloads the profile only to refresh the
        // uploaded-photo count, for example "已上传3张图片" when getImageCount is 3.
        if (requestCode == 1) {
            runInBackground(
                    { CoachApi().loadCoachBasicInfo() },
                    { model ->
                        if (model != null) {
                            fieldTrainPhotosPresenter.setContent("已上传" + model.getImageCount() + "张图片")
                        }
                    })
        }
        //相册选择照片
        if (requestCode == requestPickImage && resultCode == Activity.RESULT_OK && data != null) {
            // The album screen returns selected paths under "image_selected". Only the first path
            // is used, matching the single-image request made in initListener.
            val imgList = data.getStringArrayListExtra("image_selected")
            if (!CollectionUtils.isEmpty(imgList)) {
                MarsUtils.startClipActivity(this, File(imgList[0]))
            }
        } else if (requestCode == requestCapture && resultCode == Activity.RESULT_OK) {

            captureFile?.let {
                MarsUtils.startClipActivity(this, it)
            }

        } else if (requestCode == requestSelectSchool && resultCode == Activity.RESULT_OK && data != null) {

            if (basicInfo == null) {
                basicInfo = CoachBasicInfoModel()
            }

            // The selected school arrives as a SchoolSimpleInfo parcel under
            // "select_drive_school".
            val schoolSimpleInfoTemp = data.getParcelableExtra<SchoolSimpleInfo>("select_drive_school")

            val cityName = MarsUserManager.getInstance().user?.getCityName()
            // A school is accepted only when the user's city is known and equals the school's
            // city. When the user's city is empty, every selection is rejected with the "city
            // change not allowed" toast.
            if (StringUtils.isNotEmpty(cityName) && cityName == schoolSimpleInfoTemp.cityName) {
                basicInfo!!.setJiaxiaoId(schoolSimpleInfoTemp.id)
                basicInfo!!.setJiaxiaoName(schoolSimpleInfoTemp.name)
                userSchoolPresenter.setContent(schoolSimpleInfoTemp.name)
            } else {
                MarsCoreUtils.showToast("不允许更换城市")
            }

        } else if (requestCode == 10984 && resultCode == Activity.RESULT_OK && data != null) {
            // 选定的头像图片
            val originalUri = data.data

            if (originalUri == null) {
                MarsCoreUtils.showToast("选取失败")
                return
            }

            // The returned Uri is treated as a file path. That file becomes avatarFile, is decoded
            // for an immediate preview, and is then uploaded.
            val file = File(originalUri.path)
            avatarFile = file

            try {
                val bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                userAvatarPresenter.setImageBitmap(bitmap)
            } catch (e: FileNotFoundException) {
                // A missing file only skips the preview and is logged. uploadAvatar still runs and
                // reports the missing file itself.
                Logger.d("默认替换", e)
            }

            uploadAvatar()

        } else if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == requestEditIntro) {
                if (basicInfo == null) {
                    basicInfo = CoachBasicInfoModel()
                }

                basicInfo?.setIntroduction(data.getStringExtra("__extra_edit_intro"))

                // Intros of 10 or more characters are shortened to their first 10 characters plus
                // "...". A 12-character intro shows 13 characters, and one of exactly 10 also gets
                // "...". Shorter intros are shown whole.
                if (basicInfo!!.getIntroduction().length >= 10) {
                    val content = basicInfo!!.getIntroduction().substring(0, 10) + "..."
                    userIntroPresenter.setContent(content)
                } else {
                    userIntroPresenter.setContent(basicInfo!!.getIntroduction())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The receiver is registered for the whole fragment lifetime and removed in onDestroy, so
        // every registration has a matching unregistration.
        LocalBroadcastManager.getInstance(context!!)
                .registerReceiver(broadcastReceiver, IntentFilter("__broadcast_new_school_checking"))
    }

    override fun onDestroy() {
        // Clears shared refresh state held by RefreshCoachInfoManager before the receiver is
        // removed.
        RefreshCoachInfoManager.get().reset()
        LocalBroadcastManager.getInstance(context!!)
                .unregisterReceiver(broadcastReceiver)

        super.onDestroy()
    }

    private fun initView() {
        // The root view is looked up after inflation. Each id must exist in the layout with the
        // type it is cast to, or the cast throws.
        userName = view?.findViewById(R.id.user_name) as InputTypeItemView
        userSchool = view?.findViewById(R.id.user_school) as SelectTypeItemView
        userAvatar = view?.findViewById(R.id.user_avatar) as AvatarTypeItemView
        userGender = view?.findViewById(R.id.user_gender) as SelectTypeItemView
        registerDate = view?.findViewById(R.id.register_date) as SelectTypeItemView
        userAge = view?.findViewById(R.id.user_age) as SelectTypeItemView
        userIntro = view?.findViewById(R.id.user_intro) as SelectTypeItemView
        fieldTrainPhotos = view?.findViewById(R.id.train_field_picture) as SelectTypeItemView
        verifyState = view?.findViewById(R.id.coach_verify_state) as SelectTypeItemView
        saveButton = view?.findViewById(R.id.save_button) as TextView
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

    private fun bindFormData() {
        // The hint text asks for a name of 2 to 10 characters. The 2-character minimum and the
        // Chinese-only rule are enforced later in validateInput.
        userNamePresenter.bindModel(InputTypeItemModel("姓名", null, false, 10, "请输入姓名2-10个字"))
        userSchoolPresenter.bindModel(SelectTypeItemModel("驾校", "选择驾校"))
        userAvatarPresenter.bind(null)
        userGenderPresenter.bindModel(SelectTypeItemModel("性别"))
        registerDatePresenter.bindModel(SelectTypeItemModel("注册教练日期", "选择开始执教的日期"))
        // The teaching-age row, like the verification row below, receives a third argument of
        // true, unlike the editable rows. Its text is filled from the register date rather than
        // typed.
        userAgePresenter.bindModel(SelectTypeItemModel("教龄", "请选择注册教练日期", true))
        userIntroPresenter.bindModel(SelectTypeItemModel("个人简介", "填写简介让学员了解您"))
        fieldTrainPhotosPresenter.bindModel(SelectTypeItemModel("教学环境", "未上传"))
        verifyStatePresenter.bindModel(SelectTypeItemModel("教练认证", "审核未通过", true))

        val user = MarsUserManager.getInstance().user
        // Certification status is compared by enum ordinal. A certified coach cannot edit the
        // name, and the gender handler below ignores clicks in the same case.
        if (user != null && user.getCertificationStatus() == CertificationStatus.CERT_SUCCESS.ordinal) {
            userNamePresenter.setContentEnabled(false)
        }


    }

    private fun initListener() {
        userSchool.onClick {

            SelectDriveSchoolActivity.startFromFragment(this, requestSelectSchool)

        }

        userAvatar.onClick {
            // A verified user is sent to ChangeAvatarActivity. Everyone else picks a source in a
            // two-item dialog, where index 0 opens the camera and index 1 opens the album.
            if (VerifyStatusManager.getInstance().getCurrentVerifyStatus() == VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS) {
                ChangeAvatarActivity.launch(context)
            } else {
                val items = ArrayList<CharSequence>()
                items.add("拍照")
                items.add("从相册选取")
                AlertDialog.Builder(context!!)
                        .setItems(items.toTypedArray(), { dialog, which ->
                            if (which == 0) {
                                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                val file = MarsUtils.createCacheFile("jpg")
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
                                startActivityForResult(intent, requestCapture)

                                // The file is stored after the activity starts. This still happens
                                // before any result can be delivered, so the capture branch always
                                // finds it set.
                                captureFile = file
                            } else if (which == 1) {
                                val intent = Intent(context, SelectImageActivity::class.java)
                                intent.putExtra("image_select_count", 1)
                                startActivityForResult(intent, requestPickImage)
                            }
                        })
                        .setTitle("头像").show()
            }
        }

        userGender.onClick {
            val user = MarsUserManager.getInstance().user
            // The dialog opens only for users who are not certified. For certified users the click
            // does nothing.
            if (user == null || user.getCertificationStatus() != CertificationStatus.CERT_SUCCESS.ordinal) {
                val items = ArrayList<CharSequence>()
                items.add("男")
                items.add("女")
                AlertDialog.Builder(context!!)
                        .setSingleChoiceItems(items.toTypedArray(),
                                when (userGenderPresenter.getContent()) {
                                    Gender.MALE.getText() -> 0
                                    else -> 1
                                },
                                { dialog, which ->
                                    val genderValue = which * -1 + 1

                                    if (basicInfo == null) {
                                        basicInfo = CoachBasicInfoModel()
                                    }

                                    basicInfo?.setGender(genderValue)
                                    val gender = Gender.parseByOrdinal(genderValue)
                                    userGenderPresenter.setContent(gender.getText())

                                    dialog.dismiss()
                                })
                        .setTitle("性别").show()
            }
        }

        registerDate.onClick {
            val listener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                val date = "$year-" + (month + 1) + "-" + dayOfMonth
                val millis = Date(MarsUtils.parseDateToMillis(date)).time
                // Future dates are rejected. Nothing in the model or the rows changes in that
                // case.
                if (millis > System.currentTimeMillis()) {
                    ToastUtils.showToast("开始执教的日期不能在今天之后")
                } else {
                    registerDatePresenter.setContent(date)

                    if (basicInfo == null) {
                        basicInfo = CoachBasicInfoModel()
                    }

                    basicInfo?.setFirstTeachTime(millis)

                    // Teaching age is the whole number of 365-day years since the chosen date.
                    // Elapsed time of 3.5 × 31,536,000,000 ms divides down to 3. The row shows
                    // plain "3" without the year suffix, which is why the parsers accept both
                    // forms.
                    val newPeriodAge = (System.currentTimeMillis() - (basicInfo?.getFirstTeachTime() ?: 0)) / millisPerYear
                    basicInfo?.setTeachAge(newPeriodAge.toInt())
                    userAgePresenter.setContent(newPeriodAge.toString())
                }
            }
            val calendar = Calendar.getInstance()
            // The picker opens on the stored start date when one is positive, otherwise on the
            // current day.
            calendar.time = when {
                basicInfo != null && (basicInfo?.getFirstTeachTime() ?: 0) > 0 -> Date(basicInfo?.getFirstTeachTime() ?: 0)
                else -> Date(System.currentTimeMillis())
            }
            DatePickerDialog(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show()
        }

        fieldTrainPhotos.onClick {
            if (basicInfo != null) {
                // The training-field id is passed only once a model exists. Before that, the other
                // flag is false and the id is 0.
                PhotoListActivity.startFromFragment(this, false, true, basicInfo?.getTrainFieldId() ?: 0)
            } else {
                PhotoListActivity.startFromFragment(this, false, false, 0)
            }
        }

        userIntro.onClick {
            // Passes the current intro for editing, or null when it is empty or the profile has
            // not loaded.
            var content: String? = null
            if (basicInfo != null) {
                if (StringUtils.isNotEmpty(basicInfo?.getIntroduction())) {
                    content = basicInfo?.getIntroduction()
                }
            }
            CoachSummaryActivity.startForResult(CallalinConfig.getCurrentActivity(), requestEditIntro, content)
        }

        verifyState.onClick {
            // Nothing happens until both the profile and the user are available. Failed and
            // uncertified users open VerifyActivity, and users who are in review or already
            // certified only get a toast.
            if (basicInfo != null && MarsUserManager.getInstance().user != null) {
                when (MarsUserManager.getInstance().user?.getCertificationStatus()) {
                    CertificationStatus.CERT_FAIL.ordinal -> {
                        VerifyActivity.launch(CallalinConfig.getCurrentActivity(), "")
                    }
                    CertificationStatus.CERT_ING.ordinal -> {
                        ToastUtils.showToast("资料审核中，请耐心等待审核结果")
                    }
                    CertificationStatus.CERT_SUCCESS.ordinal -> {
                        ToastUtils.showToast("恭喜，您已经认证成功")
                    }
                    CertificationStatus.NO_CERT.ordinal -> {
                        VerifyActivity.launch(CallalinConfig.getCurrentActivity(), "")
                    }
                }
            }
        }

        saveButton.onClick {
            save()
        }
    }

    private fun loadBasicData() {
        runInBackgroundWithError(
                { CoachApi().loadCoachBasicInfo() },
                { result ->
                    if (result != null) {
                        // fillForm runs before the result is stored and copied. Because it may
                        // fill in firstTeachTime, that derived value is part of both basicInfo and
                        // originalBasicInfo and does not count as a change.
                        fillForm(result)
                        basicInfo = result
                        // The copy gives isDataChanged a baseline that later edits to basicInfo
                        // cannot touch.
                        originalBasicInfo = ObjectCopyUtils.copy(result, CoachBasicInfoModel::class.java)
                    }
                },
                { e, msg ->
                    ToastUtils.showToast(msg)
                },
                true, false)
    }

    /**
     * Validation runs first and stops on the first problem with a toast. collectInput then copies
     * the name and age text into basicInfo before the model is sent.
     */
    fun save() {
        if (validateInput()) {
            collectInput()

            runInBackgroundWithError(
                    { CoachApi().updateCoachInfo(basicInfo) },
                    { saveSuccess ->
                        if (saveSuccess) {
                            ToastUtils.showToast("保存成功")

                            // After a successful save the cached user is refreshed and the hosting
                            // activity is finished.
                            MarsUserManager.getInstance().refreshUserAsync()

                            CallalinConfig.getCurrentActivity().finish()
                        } else {
                            ToastUtils.showToast("保存失败，请重试")
                        }
                    },
                    { e, msg ->
                        ToastUtils.showToast(msg)
                    },
                    true, false)
        }
    }

    /**
     * Has a side effect: it writes the current name and teaching age into basicInfo before
     * comparing it with originalBasicInfo through the model's own equality. Text such as "4 年" has
     * its suffix stripped and becomes 4, and an empty age row becomes 0.
     */
    fun isDataChanged(): Boolean {
        if (originalBasicInfo == null) {
            return false
        }

        if (basicInfo == null) {
            basicInfo = CoachBasicInfoModel()
        }

        basicInfo?.setName(userNamePresenter.getContent())

        if (StringUtils.isEmpty(userAgePresenter.getContent())) {
            basicInfo?.setTeachAge(0)
        } else {
            val newAge = if (userAgePresenter.getContent()!!.contains(yearSuffix))
                userAgePresenter.getContent()!!.replace(yearSuffix, "").toInt()
            else
                userAgePresenter.getContent()!!.toInt()
            basicInfo?.setTeachAge(newAge)
        }

        return basicInfo!! != originalBasicInfo
    }

    fun showSaveButton() {
        saveButton.visibility = View.VISIBLE
    }

    fun hideSaveButton() {
        saveButton.visibility = View.GONE
    }

    /**
     * The avatar URL is only stored in basicInfo here. It reaches the server when save sends the
     * whole model.
     */
    private fun uploadAvatar() {
        runInBackground(
                {
                    if (!avatarFile!!.exists()) {
                        MarsCoreUtils.showToast("找不到要上传的头像")
                        // Returning null makes the result callback skip all handling. The
                        // missing-file toast is the only feedback.
                        null
                    } else {
                        MarsCoreImageUploader.getInstance().upload(avatarFile!!)
                    }
                },
                { result: ImageUploadResult? ->
                    if (result != null) {
                        if (StringUtils.isNotEmpty(result.url)) {
                            if (basicInfo == null) {
                                basicInfo = CoachBasicInfoModel()
                            }
                            basicInfo?.setAvatar(result.url)
                        } else {
                            ToastUtils.showToast("头像添加失败")
                        }
                    }
                }, true, false)

    }

    private fun fillForm(data: CoachBasicInfoModel?) {
        if (data != null) {
            if (StringUtils.isNotEmpty(data.getName())) {
                userNamePresenter.setContent(data.getName())
            }
            if (StringUtils.isNotEmpty(data.getJiaxiaoName())) {
                userSchoolPresenter.setContent(data.getJiaxiaoName())
            }
            if (StringUtils.isNotEmpty(data.getAvatar())) {
                userAvatarPresenter.setAvatar(data.getAvatar())
            }
            if (StringUtils.isNotEmpty(data.getParsedGender())) {
                userGenderPresenter.setContent(data.getParsedGender())
            }
            // When no start date is stored, one is derived from the teaching age. A teaching age
            // of 3 gives now minus 3 × 31,536,000,000 ms, and that value is written back into the
            // model.
            if ((data.getFirstTeachTime() ) > 0) {
                registerDatePresenter.setContent(DateUtils.formatDate(Date(data.getFirstTeachTime() )))
            } else {
                data.setFirstTeachTime(System.currentTimeMillis() - millisPerYear * data.getTeachAge())
                registerDatePresenter.setContent(DateUtils.formatDate(Date(data.getFirstTeachTime() )))
            }
            // The loaded age is shown with the " 年" suffix, for example "3 年". collectInput and
            // isDataChanged strip it again.
            userAgePresenter.setContent(data.getTeachAge().toString() + yearSuffix)
            if (StringUtils.isNotEmpty(data.getIntroduction())) {
                if ((data.getIntroduction() ?: "").length >= 10) {
                    val content = "" + (data.getIntroduction() ?: "").substring(0, 10) + "..."
                    userIntroPresenter.setContent(content)
                } else {
                    userIntroPresenter.setContent(data.getIntroduction())
                }
            }
            if (data.getImageCount() > 0) {
                fieldTrainPhotosPresenter.setContent("已上传" + data.getImageCount() + "张图片")
            }

            // The verification row is filled asynchronously from VerifyStatusManager and not from
            // the loaded model. Each known status maps to its own label, and a null status leaves
            // the default "审核未通过" text.
            VerifyStatusManager.getInstance().getVerifyStatusAsync(object : VerifyStatusManager.VerifyStatusCallback {
                override fun onResult(verifyStatus: VerifyStatusManager.VerifyStatus?) {
                    if (verifyStatus != null) {
                        when (verifyStatus) {
                            VerifyStatusManager.VerifyStatus.VERIFY_FAILED -> verifyStatePresenter.setContent("审核未通过")
                            VerifyStatusManager.VerifyStatus.VERIFY_PROCESS -> verifyStatePresenter.setContent("资料审核中")
                            VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS -> verifyStatePresenter.setContent("认证审核通过")
                            VerifyStatusManager.VerifyStatus.NO_VERIFY -> verifyStatePresenter.setContent("认证成功招生量翻倍")
                            else -> { }
                        }
                    }
                }
            })
        }
    }

    private fun validateInput(): Boolean {
        if (StringUtils.isEmpty(userNamePresenter.getContent())) {
            ToastUtils.showToast("请填写姓名")
            return false
        }
        // Name rules in order: the name must be non-empty, have at least 2 characters and pass
        // StringUtils.isChinese. The school row must then be non-empty.
        if (StringUtils.isNotEmpty(userNamePresenter.getContent())) {
            if (userNamePresenter.getContent()!!.length < 2) {
                ToastUtils.showToast("请填写完整姓名")
                return false
            }
            if (!StringUtils.isChinese(userNamePresenter.getContent())) {
                ToastUtils.showToast("请输入中文")
                return false
            }
        }

        if (StringUtils.isEmpty(userSchoolPresenter.getContent())) {
            ToastUtils.showToast("请选择驾校")
            return false
        }
        return true
    }

    private fun collectInput() {
        if (basicInfo == null) {
            basicInfo = CoachBasicInfoModel()
        }

        if (StringUtils.isNotEmpty(userNamePresenter.getContent())) {
            basicInfo?.setName(userNamePresenter.getContent())
        }

        // The age text is accepted with or without the " 年" suffix: "5 年" and "5" both give 5.
        // Only non-negative values are stored, and the text is parsed a second time for the
        // setter.
        if (StringUtils.isNotEmpty(userAgePresenter.getContent())) {
            val newAge = when {
                userAgePresenter.getContent()?.contains(yearSuffix) ?: false -> {
                    userAgePresenter.getContent()?.replace(yearSuffix, "")?.toInt() ?: 0
                }
                else -> userAgePresenter.getContent()?.toInt() ?: 0
            }
            if (newAge >= 0) {
                basicInfo?.setTeachAge(when {
                    userAgePresenter.getContent()?.contains(yearSuffix) ?: false -> userAgePresenter.getContent()?.replace(yearSuffix, "")?.toInt() ?: 0
                    else -> userAgePresenter.getContent()?.toInt() ?: 0
                })
            }
        }
    }

    companion object {
        /**
         * Request codes used to tell the onActivityResult branches apart. requestEditIntro is
         * passed to CoachSummaryActivity through the current activity.
         */
        private const val requestCapture = 1884
        private const val requestPickImage = 1886
        private const val requestSelectSchool = 1987
        private const val requestEditIntro = 523
        /**
         * The suffix includes its leading space, so "3 年" strips to "3" and parses cleanly.
         */
        private const val yearSuffix = " 年"
        /**
         * A 365-day year in milliseconds, 31,536,000,000, which ignores leap days. The Long
         * literal keeps the product from overflowing Int.
         */
        private const val millisPerYear = 365 * 24 * 60 * 60 * 1000L

        fun newInstance(): EditCoachBasicInfoFragment {
            return EditCoachBasicInfoFragment()
        }
    }
}
