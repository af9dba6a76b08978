/*
 * Presents and edits a student's registration details as a set of form rows, each row driven by
 * its own item presenter. populate fills the rows from a StudentItem and wires the click handlers.
 * The handlers write the user's choices into baomingInfoModel, which is created on first use.
 * updateJiaxiao and setIdCardPhotos take in results picked on other screens. getBaomingInfo folds
 * the two free-text inputs into that model before returning it, so it should be called only once
 * editing is done.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.activity.SelectDriveSchoolActivity
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.student.managestudent.activity.UploadIdCardActivity
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.BaomingInfoModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.IdCardPhotoModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.EditInfoRegisterInfoView
import cn.callalin.android.mars.refactor.common.model.InputTypeItemModel
import cn.callalin.android.mars.refactor.common.model.SelectTypeItemModel
import cn.callalin.android.mars.refactor.common.presenter.InputTypeItemPresenter
import cn.callalin.android.mars.refactor.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.onClick
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EditInfoRegisterInfoPresenter(view: EditInfoRegisterInfoView) : BasePresenter<EditInfoRegisterInfoView>(view) {

    /**
     * Each field below wraps one row of the view; the select rows take a displayed text, and the
     * two input rows are read back in getBaomingInfo.
     */
    private var registerTimePresenter: SelectTypeItemPresenter = SelectTypeItemPresenter(view.registerTime)
    private var registerSchoolPresenter: SelectTypeItemPresenter = SelectTypeItemPresenter(view.registerSchool)
    private var studentPropertyPresenter: SelectTypeItemPresenter = SelectTypeItemPresenter(view.studentProperty)
    private var studentDistrictPresenter: SelectTypeItemPresenter = SelectTypeItemPresenter(view.studentDistrict)
    private var idCardNumberPresenter: InputTypeItemPresenter = InputTypeItemPresenter(view.idCardNumber)
    private var liveLicensePresenter: SelectTypeItemPresenter = SelectTypeItemPresenter(view.liveLicenseState)
    private var idCardPicturePresenter: SelectTypeItemPresenter = SelectTypeItemPresenter(view.selectIdCardPicture)
    private var fileNumberPresenter: InputTypeItemPresenter = InputTypeItemPresenter(view.fileNumber)

    /**
     * Shared by populate, the click handlers and the update methods. When populate finds
     * registration data, this is the very object held by the item, so every later edit also
     * changes item.baomingInfo.
     */
    var baomingInfoModel: BaomingInfoModel? = null

    override fun bind(model: BaseModel?) {
        populate(model as StudentItem?)
    }

    /**
     * Binds fresh row models first, so every row is reset to its label before any stored value is
     * shown. Listeners are attached even when item is null. When item is null or has no
     * baomingInfo, baomingInfoModel keeps whatever value it already had.
     */
    fun populate(item: StudentItem?) {
        registerTimePresenter.bindModel(SelectTypeItemModel("报名时间"))
        registerSchoolPresenter.bindModel(SelectTypeItemModel("报考驾校"))
        studentPropertyPresenter.bindModel(SelectTypeItemModel("学员性质"))
        studentDistrictPresenter.bindModel(SelectTypeItemModel("学员地区"))
        idCardNumberPresenter.bindModel(InputTypeItemModel("身份证号", "", false, 18, "请输入身份账号"))
        liveLicensePresenter.bindModel(SelectTypeItemModel("居住证状态"))
        idCardPicturePresenter.bindModel(SelectTypeItemModel("身份证照片"))
        fileNumberPresenter.bindModel(InputTypeItemModel("档案编号", "", false, 15, null))
        initListener(item)
        if (item != null) {
            // The top-level registration time and id number are copied into baomingInfo, creating
            // it if needed, so the rest of the method reads every value from one place; this
            // mutates the passed item.
            if (item.baomingTime != null) {
                if (item.baomingInfo == null) {
                    item.baomingInfo = BaomingInfoModel()
                }
                item.baomingInfo!!.baomingTime = item.baomingTime
            }
            if (StringUtils.isNotEmpty(item.identityCardNumber)) {
                if (item.baomingInfo == null) {
                    item.baomingInfo = BaomingInfoModel()
                }
                item.baomingInfo!!.identityCardNumber = item.identityCardNumber
            }
            if (item.baomingInfo != null) {
                baomingInfoModel = item.baomingInfo
                if (item.baomingInfo!!.baomingTime != null) {
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    registerTimePresenter.setContent(format.format(item.baomingInfo!!.baomingTime))
                }
                if (StringUtils.isNotEmpty(item.baomingInfo!!.jiaxiaoName)) {
                    registerSchoolPresenter.setContent(item.baomingInfo!!.jiaxiaoName)
                }
                // Property and district are stored as 1-based codes written by the select dialogs,
                // so zero means nothing chosen and the row stays empty.
                if (item.baomingInfo!!.studentProperty > 0) {
                    studentPropertyPresenter.setContent(item.baomingInfo!!.studentPropertyChinese)
                }
                if (item.baomingInfo!!.studentDistrict > 0) {
                    studentDistrictPresenter.setContent(item.baomingInfo!!.studentDistrictChinese)
                }
                // The literal text "null" is treated like an empty id number, so it never shows up
                // in the input.
                if (StringUtils.isEmpty(item.baomingInfo!!.identityCardNumber) || item.baomingInfo!!.identityCardNumber == "null") {
                    idCardNumberPresenter.setContent("")
                } else {
                    idCardNumberPresenter.setContent(item.baomingInfo!!.identityCardNumber)
                }
                if (StringUtils.isNotEmpty(item.baomingInfo!!.residentStatusChinese)) {
                    liveLicensePresenter.setContent(item.baomingInfo!!.residentStatusChinese)
                }
                // The marker text appears only when both photo paths are present; a single photo
                // clears the row text.
                if (StringUtils.isNotEmpty(item.baomingInfo!!.identityFrontalView) && StringUtils.isNotEmpty(item.baomingInfo!!.identityReverseView)) {
                    idCardPicturePresenter.setContent("已添加")
                } else {
                    idCardPicturePresenter.setContent(null)
                }
                if (StringUtils.isNotEmpty(item.baomingInfo!!.fileNumber)) {
                    fileNumberPresenter.setContent(item.baomingInfo!!.fileNumber)
                } else {
                    fileNumberPresenter.setContent("")
                }
            }
        }
    }

    /**
     * Returns null only when no model exists and both inputs are empty. Otherwise each input
     * overwrites its model field, and an emptied input sets that field to null; for example,
     * clearing a previously loaded id number leaves identityCardNumber null in the returned model.
     */
    fun getBaomingInfo(): BaomingInfoModel? {
        if (baomingInfoModel == null && StringUtils.isEmpty(idCardNumberPresenter.getContent()) && StringUtils.isEmpty(fileNumberPresenter.getContent())) {
            return null
        }
        if (StringUtils.isNotEmpty(idCardNumberPresenter.getContent())) {
            if (baomingInfoModel == null) {
                baomingInfoModel = BaomingInfoModel()
            }
            baomingInfoModel!!.identityCardNumber = idCardNumberPresenter.getContent()
        } else if (baomingInfoModel != null) {
            baomingInfoModel!!.identityCardNumber = null
        }
        if (StringUtils.isNotEmpty(fileNumberPresenter.getContent())) {
            if (baomingInfoModel == null) {
                baomingInfoModel = BaomingInfoModel()
            }
            baomingInfoModel!!.fileNumber = fileNumberPresenter.getContent()
        } else if (baomingInfoModel != null) {
            baomingInfoModel!!.fileNumber = null
        }
        return baomingInfoModel
    }

    /**
     * Returns without change when the name is empty and the id is null or not positive. Otherwise
     * the name, the id and the row text are all overwritten.
     */
    fun updateJiaxiao(jiaxiaoName: String?, jiaxiaoId: Long?) {
        if (StringUtils.isEmpty(jiaxiaoName) && (jiaxiaoId == null || jiaxiaoId <= 0)) {
            return
        }
        if (baomingInfoModel == null) {
            baomingInfoModel = BaomingInfoModel()
        }
        baomingInfoModel!!.jiaxiaoName = jiaxiaoName
        baomingInfoModel!!.jiaxiaoId = jiaxiaoId!!
        registerSchoolPresenter.setContent(jiaxiaoName)
    }

    /**
     * Does nothing when both paths are empty; a single path is still stored, but the row shows no
     * marker text.
     */
    fun setIdCardPhotos(front: String?, reverse: String?) {
        if (StringUtils.isEmpty(front) && StringUtils.isEmpty(reverse)) {
            return
        }
        if (baomingInfoModel == null) {
            baomingInfoModel = BaomingInfoModel()
        }
        // This photo model is only passed to the new click handler below. The paths themselves are
        // stored separately on baomingInfoModel.
        val model = IdCardPhotoModel()
        model.front = front
        model.reverse = reverse
        baomingInfoModel!!.identityFrontalView = front
        baomingInfoModel!!.identityReverseView = reverse
        if (StringUtils.isNotEmpty(front) && StringUtils.isNotEmpty(reverse)) {
            idCardPicturePresenter.setContent("已添加")
        } else {
            idCardPicturePresenter.setContent(null)
        }
        // Replaces the click handler set in initListener, so later taps open the upload screen
        // with the photos from this call instead of those read from the item.
        view.selectIdCardPicture.onClick {
            UploadIdCardActivity.startForResult(CallalinConfig.getCurrentActivity(), 999, model)
        }
    }

    /**
     * Click handlers capture item and read it at click time, not at bind time.
     */
    private fun initListener(item: StudentItem?) {
        view.registerTime.onClick {
            // The picker's month is zero-based, hence the + 1; day and month are not zero-padded,
            // unlike the yyyy-MM-dd text populate shows.
            val listener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                registerTimePresenter.setContent(year.toString() + "-" + (month + 1) + "-" + dayOfMonth)
                if (baomingInfoModel == null) {
                    baomingInfoModel = BaomingInfoModel()
                }
                // The stored date is rebuilt by parsing the row text just written, so the model
                // and the row always agree.
                baomingInfoModel!!.baomingTime = Date(MarsUtils.parseDateToMillis(registerTimePresenter.getContent()))
            }
            // The dialog always opens on today's date, not on a previously chosen registration
            // time.
            val calendar = Calendar.getInstance().apply {
                time = Date()
            }
            val dialog = DatePickerDialog(
                    view.context,
                    listener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH))
            dialog.show()
        }

        view.registerSchool.onClick {
            // The chosen school comes back as an activity result under this request code; the
            // receiving activity is expected to pass it on to updateJiaxiao.
            SelectDriveSchoolActivity.startFromActivity(CallalinConfig.getCurrentActivity(), 1987)
        }

        view.studentProperty.onClick {
            val items = ArrayList<CharSequence>()
            items.add("学生")
            items.add("社招")
            // Preselects the first item only when the row text equals it exactly; an empty row
            // preselects the second item.
            AlertDialog.Builder(view.context)
                    .setSingleChoiceItems(items.toTypedArray(),
                            if (studentPropertyPresenter.getContent() == "学生")
                                0
                            else
                                1,
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    if (baomingInfoModel == null) {
                                        baomingInfoModel = BaomingInfoModel()
                                    }
                                    // The dialog index is stored 1-based, so the first item gives
                                    // 1 and the second gives 2, matching the > 0 check in
                                    // populate.
                                    baomingInfoModel!!.studentProperty = which + 1
                                    studentPropertyPresenter.setContent(items[which] as String)
                                    dialog.dismiss()
                                }
                            })
                    .setTitle("学员性质").show()
        }

        view.studentDistrict.onClick {
            val items = ArrayList<CharSequence>()
            items.add("外地")
            items.add("本地")
            // Same preselection rule as the property dialog: anything but an exact match on the
            // first item selects the second.
            AlertDialog.Builder(view.context)
                    .setSingleChoiceItems(items.toTypedArray(),
                            if (studentDistrictPresenter.getContent() == "外地")
                                0
                            else
                                1,
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    if (baomingInfoModel == null) {
                                        baomingInfoModel = BaomingInfoModel()
                                    }
                                    // Stores 1 for the first item and 2 for the second.
                                    baomingInfoModel!!.studentDistrict = which + 1
                                    studentDistrictPresenter.setContent(items[which] as String)
                                    dialog.dismiss()
                                }
                            })
                    .setTitle("学员地区").show()
        }

        view.liveLicenseState.onClick {
            val items = ArrayList<CharSequence>()
            items.add("无居住证")
            items.add("有居住证")
            // The current row text again picks the preselected index, with the second item as the
            // fallback.
            AlertDialog.Builder(view.context)
                    .setSingleChoiceItems(items.toTypedArray(),
                            if (liveLicensePresenter.getContent() == "无居住证")
                                0
                            else
                                1,
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    if (baomingInfoModel == null) {
                                        baomingInfoModel = BaomingInfoModel()
                                    }
                                    // Writes residentStatus only. populate shows
                                    // residentStatusChinese, and nothing here updates that field.
                                    baomingInfoModel!!.residentStatus = which + 1
                                    liveLicensePresenter.setContent(items[which] as String)
                                    dialog.dismiss()
                                }
                            })
                    .setTitle("居住证状态").show()
        }

        view.selectIdCardPicture.onClick {
            // Builds a photo model only from the paths that are present: with only a reverse path,
            // a new model holds just that path, and with neither path the upload screen gets null.
            if (item != null && item.baomingInfo != null) {
                var model: IdCardPhotoModel? = null
                if (StringUtils.isNotEmpty(item.baomingInfo!!.identityFrontalView)) {
                    model = IdCardPhotoModel().apply {
                        front = item.baomingInfo!!.identityFrontalView
                    }
                }
                if (StringUtils.isNotEmpty(item.baomingInfo!!.identityReverseView)) {
                    model = (model ?: IdCardPhotoModel()).apply {
                        reverse = item.baomingInfo!!.identityReverseView
                    }
                }
                // Both branches use the same request code as setIdCardPhotos, so the photo result
                // is handled in one place whichever handler launched the screen.
                UploadIdCardActivity.startForResult(CallalinConfig.getCurrentActivity(), 999, model)
            } else {
                UploadIdCardActivity.startForResult(CallalinConfig.getCurrentActivity(), 999, null)
            }
        }
    }
}
