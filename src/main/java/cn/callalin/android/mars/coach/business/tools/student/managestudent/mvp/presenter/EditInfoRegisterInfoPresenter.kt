/*
 * Runs the edit form for a student's registration details. It binds eight row presenters to the
 * view's rows, fills them from a StudentItem, and collects edits into one shared, lazily created
 * BaomingInfoModel. Click handlers open a date picker or single-choice dialogs, or start the
 * school-selection activity (request 1987) and the ID-card upload activity (request 999).
 * setJiaxiaoInfo and setIdCardPhotos write values into that same model. getBaomingInfo merges in
 * the two text inputs, and bind must run first because it is what installs the click listeners.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import android.app.DatePickerDialog
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import app.presenter.BasePresenter2
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.UploadIdCardActivity
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.BaomingInfoModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.IdCardPhotoModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.EditInfoRegisterInfoView
import cn.callalin.android.mars.coach.common.inputfilter.FileIdFilter
import cn.callalin.android.mars.coach.common.inputfilter.IdCardFilter
import cn.callalin.android.mars.coach.common.model.InputTypeItemModel
import cn.callalin.android.mars.coach.common.model.SelectTypeItemModel
import cn.callalin.android.mars.coach.common.presenter.InputTypeItemPresenter
import cn.callalin.android.mars.coach.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.core.utils.StringUtils
import ui.ViewClickBinder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds the registration model that every dialog callback and setter writes to, creating it on
 * first write.
 */
class EditInfoRegisterInfoPresenter(view: EditInfoRegisterInfoView) :
        BasePresenter2<EditInfoRegisterInfoView, StudentItem>(view) {

    /**
     * Each row presenter wraps one row of the view; its content is both what the row shows and
     * what the dialog code reads back to preselect choices.
     */
    private var registerTimePresenter = SelectTypeItemPresenter(view.registerTime)
    private var registerSchoolPresenter = SelectTypeItemPresenter(view.registerSchool)
    private var studentPropertyPresenter = SelectTypeItemPresenter(view.studentProperty)
    private var studentDistrictPresenter = SelectTypeItemPresenter(view.studentDistrict)
    private var idCardNumberPresenter = InputTypeItemPresenter(view.idCardNumber)
    private var liveLicenseStatePresenter = SelectTypeItemPresenter(view.liveLicenseState)
    private var idCardPicturePresenter = SelectTypeItemPresenter(view.selectIdCardPicture)
    private var fileNumberPresenter = InputTypeItemPresenter(view.fileNumber)


    //报名信息
    var baomingInfoModel: BaomingInfoModel? = null

    /**
     * The item is captured here, so the ID-card click always sees the photos the item had at bind
     * time until setIdCardPhotos replaces this listener.
     */
    private fun initListener(item: StudentItem?) {
        // 初始化 报名时间点击事件
        ViewClickBinder.setClickListener(view.registerTime, {
            // DatePicker months are zero-based, so month index 0 is written as 1; day and month
            // are not zero-padded, unlike the yyyy-MM-dd text bind produces.
            val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                registerTimePresenter.content = year.toString() + "-" + (month + 1) + "-" + dayOfMonth
                // The model stays null until the first edit, so getBaomingInfo can return null for
                // an untouched form.
                if (baomingInfoModel == null) {
                    baomingInfoModel = BaomingInfoModel()
                }
                // The stored time is parsed back from the text just shown, so the model and the
                // row cannot disagree.
                baomingInfoModel!!.baomingTime = Date(MarsUtils.getTime(registerTimePresenter.content))
            }
            // The picker always opens on today's date, not on a previously chosen date.
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            val datePicker = DatePickerDialog(
                    view.context,
                    listener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH))
            datePicker.show()
        })

        // 初始化 报名驾校点击事件
        ViewClickBinder.setClickListener(view.registerSchool, {
            // 1987 is the request code the activity-result handling must match to recognise the
            // chosen school.
            SelectDriveSchoolActivity.startForResult(CallalinConfig.getCurrentActivity(), 1987)
        })

        // 初始化 学员性质 点击事件
        ViewClickBinder.setClickListener(view.studentProperty, {
            // Preselects index 1 unless the row text is exactly the first label; an empty or null
            // row also preselects the second option.
            val listItem = arrayListOf("学生", "社招")
            AlertDialog.Builder(view.context)
                    .setSingleChoiceItems(listItem.toTypedArray<CharSequence>(), if (studentPropertyPresenter.content != "学生") 1 else 0, { dialog, which ->
                        if (baomingInfoModel == null) {
                            baomingInfoModel = BaomingInfoModel()
                        }
                        // Dialog index 0 or 1 is stored as code 1 or 2, so a stored 0 can mean
                        // never filled, which bind's > 0 checks rely on.
                        baomingInfoModel!!.studentProperty = which + 1 // 1->学生，2->社招
                        studentPropertyPresenter.content = listItem[which]
                        dialog.dismiss()
                    })
                    .setTitle("学员性质")
                    .show()
        })

        // 初始化 学员地区 点击事件
        ViewClickBinder.setClickListener(view.studentDistrict, {
            // Same pattern as the student-property dialog: index 0 becomes code 1, index 1 becomes
            // code 2.
            val listItem = arrayListOf("外地", "本地")
            AlertDialog.Builder(view.context)
                    .setSingleChoiceItems(listItem.toTypedArray<CharSequence>(), if (studentDistrictPresenter.content != "外地") 1 else 0, { dialog, which ->
                        if (baomingInfoModel == null) {
                            baomingInfoModel = BaomingInfoModel()
                        }
                        baomingInfoModel!!.studentDistrict = which + 1 // 1->外地，2->本地
                        studentDistrictPresenter.content = listItem[which]
                        dialog.dismiss()
                    })
                    .setTitle("学员地区")
                    .show()
        })

        // 初始化居住证状态点击事件
        ViewClickBinder.setClickListener(view.liveLicenseState, {
            // Same 1-based coding for resident status; bind shows residentStatusChinese rather
            // than checking this code.
            val listItem = arrayListOf("无居住证", "有居住证")
            AlertDialog.Builder(view.context)
                    .setSingleChoiceItems(listItem.toTypedArray<CharSequence>(), if (liveLicenseStatePresenter.content != "无居住证") 1 else 0, { dialog, which ->
                        if (baomingInfoModel == null) {
                            baomingInfoModel = BaomingInfoModel()
                        }
                        baomingInfoModel!!.residentStatus = which + 1 // 1->无居住证，2->有居住证
                        liveLicenseStatePresenter.content = listItem[which]
                        dialog.dismiss()
                    })
                    .setTitle("居住证状态")
                    .show()
        })

        // 初始化选择身份证照片点击事件
        ViewClickBinder.setClickListener(view.selectIdCardPicture, {
            // Passes an IdCardPhotoModel only when at least one photo URL exists, filling just the
            // sides that are present; otherwise the upload screen gets null.
            if (item != null) {
                if (item.baomingInfo != null) {
                    var idCardModel: IdCardPhotoModel? = null
                    if (StringUtils.isNotEmpty(item.baomingInfo.identityFrontalView)) {
                        idCardModel = IdCardPhotoModel()
                        idCardModel.front = item.baomingInfo.identityFrontalView
                    }
                    if (StringUtils.isNotEmpty(item.baomingInfo.identityReverseView)) {
                        if (idCardModel == null) {
                            idCardModel = IdCardPhotoModel()
                        }
                        idCardModel.reverse = item.baomingInfo.identityReverseView
                    }
                    // 999 is the request code for the ID-card upload result.
                    UploadIdCardActivity.startForResult(CallalinConfig.getCurrentActivity(), 999, idCardModel)
                } else {
                    UploadIdCardActivity.startForResult(CallalinConfig.getCurrentActivity(), 999, null)
                }
            } else {
                UploadIdCardActivity.startForResult(CallalinConfig.getCurrentActivity(), 999, null)
            }
        })
    }

    /**
     * Returns the accumulated model with the current ID-number and file-number text merged in.
     */
    fun getBaomingInfo(): BaomingInfoModel? {
        if (baomingInfoModel == null) {
            // Returns null only when nothing set a model and both text inputs are empty.
            if (StringUtils.isEmpty(idCardNumberPresenter.content) && StringUtils.isEmpty(fileNumberPresenter.content)) {
                return null
            }
        }
        if (StringUtils.isNotEmpty(idCardNumberPresenter.content)) {
            if (baomingInfoModel == null) {
                baomingInfoModel = BaomingInfoModel()
            }
            baomingInfoModel!!.identityCardNumber = idCardNumberPresenter.content
        } else {
            // An emptied input clears the stored field, so a cleared number is not sent with its
            // old value.
            baomingInfoModel?.identityCardNumber = null
        }

        if (StringUtils.isNotEmpty(fileNumberPresenter.content)) {
            if (baomingInfoModel == null) {
                baomingInfoModel = BaomingInfoModel()
            }
            baomingInfoModel!!.fileNumber = fileNumberPresenter.content
        } else {
            baomingInfoModel?.fileNumber = null
        }
        return baomingInfoModel
    }

    /**
     * Rows and listeners are set up even for a null item, so a new student still gets a working
     * empty form.
     */
    override fun bind(item: StudentItem?) {
        registerTimePresenter.bind(SelectTypeItemModel("报名时间"))
        registerSchoolPresenter.bind(SelectTypeItemModel("报考驾校"))
        studentPropertyPresenter.bind(SelectTypeItemModel("学员性质"))
        studentDistrictPresenter.bind(SelectTypeItemModel("学员地区"))
        idCardNumberPresenter.bind(InputTypeItemModel("身份证号", "", false, 18, "请输入身份账号"))
        // Input filters are installed after bind, so they apply to what the user types from then
        // on.
        idCardNumberPresenter.setInputFilters(arrayOf<InputFilter>(IdCardFilter()))
        liveLicenseStatePresenter.bind(SelectTypeItemModel("居住证状态"))
        idCardPicturePresenter.bind(SelectTypeItemModel("身份证照片"))
        fileNumberPresenter.bind(InputTypeItemModel("档案编号", "", false, 15, null))
        fileNumberPresenter.setInputFilters(arrayOf<InputFilter>(FileIdFilter()))
        initListener(item)

        if (item == null) {
            return
        }

        // Copies the top-level time and ID number into baomingInfo, changing the passed item, so
        // that later checks only have to read baomingInfo.
        if (item.baomingTime != null) {
            if (item.baomingInfo == null) {
                item.baomingInfo = BaomingInfoModel()
            }
            item.baomingInfo.baomingTime = item.baomingTime
        }
        if (StringUtils.isNotEmpty(item.identityCardNumber)) {
            if (item.baomingInfo == null) {
                item.baomingInfo = BaomingInfoModel()
            }
            item.baomingInfo.identityCardNumber = item.identityCardNumber
        }

        // Without registration info the rows stay empty and baomingInfoModel stays null. Otherwise
        // the model becomes the item's own object, so later edits change the item too.
        if (item.baomingInfo == null) {
            return
        }

        // 不为空的时候再绑定
        baomingInfoModel = item.baomingInfo
        if (item.baomingInfo.baomingTime != null) {
            // The format pads months and days, so a stored time shows as a fixed-width date.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            registerTimePresenter.content = simpleDateFormat.format(item.baomingInfo.baomingTime)
        }
        if (StringUtils.isNotEmpty(item.baomingInfo.jiaxiaoName)) {
            registerSchoolPresenter.content = item.baomingInfo.jiaxiaoName
        }
        // Codes are 1-based, so 0 means the user never chose a value and the row is left blank.
        if (item.baomingInfo.studentProperty > 0) { // 只有大0了才显示，不然就是从未填过
            studentPropertyPresenter.content = item.baomingInfo.studentPropertyChinese
        }
        if (item.baomingInfo.studentDistrict > 0) { // 只有大0了才显示，不然就是从未填过
            studentDistrictPresenter.content = item.baomingInfo.studentDistrictChinese
        }
        // The literal text "null" is treated like an empty ID number, so it is never shown in the
        // input.
        if (!StringUtils.isEmpty(item.baomingInfo.identityCardNumber)
                && item.baomingInfo.identityCardNumber != "null") {
            idCardNumberPresenter.content = item.baomingInfo.identityCardNumber
        } else {
            idCardNumberPresenter.content = ""
        }

        if (StringUtils.isNotEmpty(item.baomingInfo.residentStatusChinese)) {
            liveLicenseStatePresenter.content = item.baomingInfo.residentStatusChinese
        }
        // "已添加" is shown only when both sides exist; with one side missing the row is blank.
        if (StringUtils.isNotEmpty(item.baomingInfo.identityFrontalView) && StringUtils.isNotEmpty(item.baomingInfo.identityReverseView)) {
            idCardPicturePresenter.content = "已添加"
        } else {
            idCardPicturePresenter.content = null
        }
        if (StringUtils.isNotEmpty(item.baomingInfo.fileNumber)) {
            fileNumberPresenter.content = item.baomingInfo.fileNumber
        } else {
            fileNumberPresenter.content = ""
        }

    }

    /**
     * Stores the uploaded photo URLs and points later upload clicks at them.
     */
    fun setIdCardPhotos(front: String?, reverse: String?) {
        // With both sides empty the call is ignored, so existing photos survive a cancelled
        // upload.
        if (StringUtils.isEmpty(front) && StringUtils.isEmpty(reverse)) {
            return
        }
        if (baomingInfoModel == null) {
            baomingInfoModel = BaomingInfoModel()
        }
        val model = IdCardPhotoModel()
        model.front = front
        model.reverse = reverse

        // Both sides are overwritten together, so a null side here clears any earlier photo for
        // that side.
        baomingInfoModel!!.identityFrontalView = front
        baomingInfoModel!!.identityReverseView = reverse
        if (StringUtils.isNotEmpty(front) && StringUtils.isNotEmpty(reverse)) {
            idCardPicturePresenter.content = "已添加"
        } else {
            idCardPicturePresenter.content = null
        }
        // Replaces the listener from initListener, so reopening the upload screen starts from
        // these photos rather than the item's original ones.
        ViewClickBinder.setClickListener(view.selectIdCardPicture, {
            UploadIdCardActivity.startForResult(CallalinConfig.getCurrentActivity(), 999, model)
        })
    }

    /**
     * Records the selected school's name and id in the model and shows the name in the school row.
     */
    fun setJiaxiaoInfo(jiaxiaoName: String?, jiaxiaoId: Long?) {
        // Ignores the call when there is no name and the id is null or not positive, e.g. name
        // empty with id 0.
        if (StringUtils.isEmpty(jiaxiaoName) && (jiaxiaoId == null || jiaxiaoId <= 0)) {
            return
        }
        if (baomingInfoModel == null) {
            baomingInfoModel = BaomingInfoModel()
        }
        baomingInfoModel!!.jiaxiaoName = jiaxiaoName
        baomingInfoModel!!.jiaxiaoId = jiaxiaoId!!
        registerSchoolPresenter.content = jiaxiaoName
    }

}
