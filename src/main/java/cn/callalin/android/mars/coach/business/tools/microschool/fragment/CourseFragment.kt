/*
 * Lets a coach create or edit a course and submit it through CourseApi. The course covers license
 * type, class type, price, pickup, fee mode, training time, time to get the license and students
 * per car. A course arrives in one of three ways: as a serialized CourseModel argument shown at
 * once, as an ID argument that makes the async loader fetch it through request and onDataLoaded,
 * or not at all for a new course. fillViews copies a model into the views and some state fields,
 * and each choice dialog updates both the visible text and its matching field (pickUpType,
 * chargeMode, trainingTime, takeLicenseTimeId, classTypeId). On confirm, validateForm checks the
 * views in order, then submit calls updateCourse for a positive courseId or createCourse
 * otherwise.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.coach.TakeLicenseTime
import cn.callalin.android.mars.coach.business.tools.exam.listener.ChargeModeClickedListener
import cn.callalin.android.mars.coach.business.microschool.coach.course.CourseApi
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.CourseModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.TrainingTimeModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.dialog.CommonAlertDialog
import cn.callalin.android.mars.common.dialog.GridSingleChoiceDialog
import cn.callalin.android.mars.common.dialog.singlechoice.SingleChoiceModel as SingleChoiceData
import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseDialog
import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseItemModel
import cn.callalin.android.mars.core.kt.httpRequest
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.uicore.view.MarsFormEditText

import org.jetbrains.anko.toast

/**
 * Registers itself as the click listener for every picker and the confirm button, and onClick
 * tells them apart by view reference.
 */
class CourseFragment : MarsAsyncLoadFragment(), View.OnClickListener {

    // 服务端返回此错误码时弹窗提示
    private val dialogErrorCode = 1000L
    /**
     * Minimum course price for licensed users and, below it, for everyone else; getMinPrice picks
     * between them, and both the price hint and validateForm read it from there.
     */
    private val minPriceLicensed = 1000
    private val minPriceDefault = 500

    private lateinit var remark: MarsFormEditText
    private lateinit var classType: TextView
    private lateinit var priceText: MarsFormEditText
    private lateinit var studentPerCarText: MarsFormEditText
    private lateinit var examEndTime: TextView
    private lateinit var trainingTimeText: TextView
    private lateinit var pickupTypeText: TextView
    private lateinit var feeMode: TextView
    private lateinit var descriptionText: MarsFormEditText
    private lateinit var confirmBtn: View

    /**
     * Course being edited; set from the COURSE argument or from onDataLoaded, null when creating a
     * new course.
     */
    private var courseModel: CourseModel? = null
    /**
     * Cached after the first successful request, so later clicks open the dialog without another
     * network call; it stays null after a failed request, so the next click retries.
     */
    private var trainingTimeList: List<TrainingTimeModel>? = null
    private var classTypeList: List<SingleChoiceData.ItemData>? = null
    /**
     * Filled by validateForm from the students-per-car field, so the submit path needs
     * validateForm to run first.
     */
    private var studentsPerCar = 0
    private var classTypeId: Int = 0

    private lateinit var driveLicenseType: TextView
    /**
     * Decides between update and create in submit, where a positive value means an existing
     * course. Set from the ID argument (0 when absent, since getLong defaults to 0) or from a
     * bound model.
     */
    private var courseId: Long = 0L
    private var description: String? = null
    /**
     * -1 marks a value that has not been chosen yet; each is overwritten by fillViews or by the
     * matching choice dialog, and price by submit.
     */
    private var price = -1
    private var trainingTime = -1
    private var pickUpType = -1
    private var takeLicenseTimeId = -1
    private var chargeMode = -1

    companion object {

        /**
         * Passes a whole course so the form can be filled without loading; courseId then comes
         * from the model in fillViews.
         */
        fun newInstanceWithModel(courseModel: CourseModel?): CourseFragment {
            val bundle = Bundle()
            bundle.putSerializable("COURSE", courseModel)
            return CourseFragment().also { it.arguments = bundle }
        }

        /**
         * Stored as a serializable Long under ID and read back with getLong in onInflated; a
         * positive ID makes onStartLoading fetch the course.
         */
        fun newInstanceWithId(courseId: Long): CourseFragment {
            val bundle = Bundle()
            bundle.putSerializable("ID", courseId)
            return CourseFragment().also { it.arguments = bundle }
        }

        /**
         * No arguments, so courseId stays 0, nothing is loaded and submit creates a new course.
         */
        fun newInstance(): CourseFragment {
            return CourseFragment()
        }
    }

    /**
     * Receives the value returned by request, which is the result of fetchCourse.
     */
    override fun onDataLoaded(data: Any?) {
        bindCourse(data as CourseModel?)
    }

    override fun request(): Any? {
        return fetchCourse()
    }

    /**
     * Called through request by the async loader as a blocking CourseApi call; onStartLoading lets
     * it run only for a positive courseId.
     */
    fun fetchCourse(): CourseModel? {
        return CourseApi().getCourse(courseId)
    }

    fun bindCourse(courseModel: CourseModel?) {
        this.courseModel = courseModel
        fillViews(this.courseModel)
    }

    /**
     * Skips the base loading when there is no course to load, e.g. a new course with courseId 0,
     * so the form stays as onInflated built it.
     */
    override fun onStartLoading() {
        if (courseId > 0) {
            super.onStartLoading()
        }
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        // Arguments are read before any view is bound, so that the fillViews call at the end of
        // this method sees the passed model.
        arguments?.also {
            it.getSerializable("COURSE")?.apply {
                courseModel = this as CourseModel
            }
            // Yields 0 when only a COURSE model was passed; fillViews then replaces it with the
            // model's jiaxiaoCourseId.
            courseId = it.getLong("ID")
        }

        remark = (view?.findViewById<View>(com.zenranix.jiakao.android.kehuo.R.id.class_desc) as MarsFormEditText).apply {
            setupInput()
        }

        driveLicenseType = view?.findViewById<View>(R.id.drive_license_type) as TextView
        classType = view?.findViewById<View>(R.id.class_type) as TextView

        // The hint shows the same threshold that validateForm enforces, e.g. 500 for an unlicensed
        // user.
        priceText = (view?.findViewById<View>(R.id.price) as MarsFormEditText).also {
            it.hint = "课程费用不可低于${getMinPrice()}"
        }
        pickupTypeText = view?.findViewById<View>(R.id.pick_up) as TextView
        examEndTime = view?.findViewById<View>(R.id.take_license_time) as TextView
        feeMode = view?.findViewById<View>(R.id.fee_mode) as TextView
        trainingTimeText = view?.findViewById<View>(R.id.training_time) as TextView
        studentPerCarText = view?.findViewById<View>(R.id.student_per_car) as MarsFormEditText
        descriptionText = (view?.findViewById<View>(R.id.description) as MarsFormEditText).also {
            it.setLetterEnable(true)
        }
        confirmBtn = view?.findViewById<View>(R.id.confirm) as View

        examEndTime.setOnClickListener(this)
        trainingTimeText.setOnClickListener(this)
        confirmBtn.setOnClickListener(this)
        pickupTypeText.setOnClickListener(this)
        feeMode.setOnClickListener(this)
        driveLicenseType.setOnClickListener(this)
        classType.setOnClickListener(this)

        // Fills the form right away when a model came with the arguments; with null it clears the
        // choice fields instead.
        fillViews(courseModel)
    }

    /**
     * Copies the model into the views and into the fields sent on submit (courseId, trainingTime,
     * pickUpType); the other numeric choices are set only by their dialogs.
     */
    private fun fillViews(courseModel: CourseModel?) {
        courseModel?.let { model ->
            courseId = model.jiaxiaoCourseId
            driveLicenseType.text = model.type
            classType.text = model.courseClassName

            trainingTime = model.trainingTime
            pickUpType = model.pickUpType

            // An empty remark falls back to license type plus class name joined by a space; this
            // remark text is what submit sends as the course name.
            if (StringUtils.isNotEmpty(model.remark)) {
                remark.setText(model.remark)
            } else {
                remark.setText("${model.type} ${model.courseClassName}")
            }
            priceText.setText("${model.price}")
            trainingTimeText.text = model.trainingTimeDesc
            pickupTypeText.text = model.pickUpTypeString
            feeMode.text = chargeModeToString(model.chargeMode)
            // The model holds an ID here; parseTimeById turns it into its label, and an unknown ID
            // leaves the field empty.
            examEndTime.text = TakeLicenseTime.parseTimeById(model.examEndTime)?.durationDaysDesc
            // A count of zero or less shows an empty field, so validateForm asks the user to fill
            // it in.
            studentPerCarText.setText(if (model.studentsPerCar > 0) "${model.studentsPerCar}" else null)
            descriptionText.setText(model.description)
        } ?: run {
            driveLicenseType.text = null
            classType.text = null
            trainingTimeText.text = null
            studentPerCarText.setText(null)
            descriptionText.setText(null)
            pickupTypeText.text = null
            feeMode.text = null
        }
    }

    /**
     * Codes 0 to 3 follow the item order of the fee mode dialog, so a stored position reads back
     * as the same label; e.g. position 2 stores chargeMode 2, which shows 计时付费. Any other value
     * shows 未设置.
     */
    private fun chargeModeToString(mode: Int): String {
        return when (mode) {
            0 -> "传统模式"
            1 -> "支持分期"
            2 -> "计时付费"
            3 -> "先学后付"
            else -> "未设置"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mars__fragment_course
    }

    override fun onClick(v: View) {
        when (v) {
            confirmBtn -> {
                submit()
            }
            trainingTimeText -> {
                loadTrainingTimes()
            }
            pickupTypeText -> {
                showPickupTypeDialog()
            }
            feeMode -> {
                showFeeModeDialog()
            }
            examEndTime -> {
                showTakeLicenseTimeDialog()
            }
            driveLicenseType -> {
                showDriveLicenseDialog()
            }
            classType -> {
                loadClassTypes()
            }
        }
    }

    /**
     * 选择拿本时长
     */
    private fun showTakeLicenseTimeDialog() {
        // Labels are taken from TakeLicenseTime itself so the chosen title can be parsed back to
        // an ID, and no item is preselected.
        val items = ArrayList<SingleChooseItemModel>()
        items.add(SingleChooseItemModel(TakeLicenseTime.DURATION_LESS_45_DAYS.durationDaysDesc, null))
        items.add(SingleChooseItemModel(TakeLicenseTime.DURATION_LESS_60_DAYS.durationDaysDesc, null))
        items.add(SingleChooseItemModel(TakeLicenseTime.DURATION_LESS_90_DAYS.durationDaysDesc, null))
        items.add(SingleChooseItemModel(TakeLicenseTime.DURATION_LESS_180_DAYS.durationDaysDesc, null))
        items.add(SingleChooseItemModel(TakeLicenseTime.DURATION_MORE_HALF_YEARS.durationDaysDesc, null))

        SingleChooseDialog.newInstance(items).withClickListener(object : ChargeModeClickedListener {
            override fun onModeNameSelected(title: String) {
                // The ID comes from parsing the chosen title; if parsing yields null the ID keeps
                // its old value while the text still changes.
                TakeLicenseTime.parseTimeByDesc(title)?.also {
                    takeLicenseTimeId = it.durationDaysId
                }
                examEndTime.text = title
            }

            override fun onModeChanged(position: Int) {
            }
        }).setTitleAndDesc("请选择学员拿本的时长", "学员正常参加训练的情况下最快的拿本时间").showDialog()
    }

    /**
     * 加载班型
     */
    private fun loadClassTypes() {
        // Uses the cached list when present; otherwise it requests the list once with a loading
        // hint and opens the dialog from the success callback.
        classTypeList?.run {
            buildClassTypeDialog()
        } ?: run {
            httpRequest({ CourseApi().courseClasses }, { data ->
                classTypeList = data
                buildClassTypeDialog()
            }, { _, message ->
                ToastUtils.showToast(message)
            }, showLoading = true, loadingHint = "正在获取班型数据...")
        }
    }

    private fun buildClassTypeDialog() {
        val data = SingleChoiceData()
        data.itemList = classTypeList
        // The current selection is matched by name from the field's text, so after fillViews the
        // model's class name is preselected.
        val chosen = classType.text.toString()
        data.currentSelectItem = SingleChoiceData.ItemData(chosen)
        val listener = object : GridSingleChoiceDialog.OnItemClickListener {
            override fun onItemClicked(position: Int) {
                // position indexes classTypeList, the same list handed to the dialog as itemList;
                // both the shown name and the classTypeId sent on submit come from it.
                val classData = classTypeList!![position]
                classType.text = classData.name
                classTypeId = classData.code
            }
        }
        GridSingleChoiceDialog.newInstance(data).also {
            it.setListener(listener)
            it.showDialog()
        }
    }


    /**
     * 显示选择驾照类型
     */
    private fun showDriveLicenseDialog() {
        // Fixed set of license classes; the field's current text serves as the preselected item.
        val singleChoiceData = SingleChoiceData().apply {
            itemList = arrayListOf(
                SingleChoiceData.ItemData("C1"),
                SingleChoiceData.ItemData("C2"),
                SingleChoiceData.ItemData("C3"),
                SingleChoiceData.ItemData("C4"),
                SingleChoiceData.ItemData("A1"),
                SingleChoiceData.ItemData("A2"),
                SingleChoiceData.ItemData("A3"),
                SingleChoiceData.ItemData("B1"),
                SingleChoiceData.ItemData("B2"),
                SingleChoiceData.ItemData("D"),
                SingleChoiceData.ItemData("E"),
                SingleChoiceData.ItemData("F")
            )
            currentSelectItem = SingleChoiceData.ItemData(driveLicenseType.text.toString())
        }
        val listener = object : GridSingleChoiceDialog.OnItemClickListener {
            override fun onItemClicked(position: Int) {
                // Only the text is stored; submit reads the license type back from this view.
                val item = singleChoiceData.itemList[position] as SingleChoiceData.ItemData
                driveLicenseType.text = item.name
            }
        }
        GridSingleChoiceDialog.newInstance(singleChoiceData).also {
            it.setListener(listener)
            it.showDialog()
        }
    }

    /**
     * 显示接送方式列表
     */
    private fun showPickupTypeDialog() {
        // Each item is preselected when its label equals the current field text.
        val list = arrayListOf(
            SingleChooseItemModel(
                "教练接送",
                "教练接送" == pickupTypeText.text.toString()
            ),
            SingleChooseItemModel(
                "班车接送",
                "班车接送" == pickupTypeText.text.toString()
            ),
            SingleChooseItemModel(
                "自行前往",
                "自行前往" == pickupTypeText.text.toString()
            )
        )
        SingleChooseDialog.newInstance(list).withClickListener(object : ChargeModeClickedListener {
            override fun onModeChanged(position: Int) {
                // The dialog position becomes the pickup code sent on submit: 0 for 教练接送, 1 for
                // 班车接送, 2 for 自行前往.
                pickUpType = position
            }

            override fun onModeNameSelected(modeName: String?) {
                pickupTypeText.text = modeName
            }
        }).showDialog()
    }


    /**
     * 显示收费模式列表
     */
    private fun showFeeModeDialog() {
        val list = ArrayList<SingleChooseItemModel>()
        list.add(
            SingleChooseItemModel(
                "传统模式",
                "报名即交全部费用", "传统模式" == feeMode.text.toString()
            )
        )
        list.add(
            SingleChooseItemModel(
                "支持分期",
                "可以分期付款", "支持分期" == feeMode.text.toString()
            )
        )
        list.add(
            SingleChooseItemModel(
                "计时付费",
                "根据上课学时缴费", "计时付费" == feeMode.text.toString()
            )
        )
        // The fourth mode is added only for unlicensed users, so position 3 can be chosen only
        // then.
        if (!MarsUserManager.getInstance().isLicensed) {
            // 学员非持证人才显示先学后付
            list.add(
                SingleChooseItemModel(
                    "先学后付",
                    "先培训后付费", "先学后付" == feeMode.text.toString()
                )
            )
        }
        SingleChooseDialog.newInstance(list).withClickListener(object : ChargeModeClickedListener {
            override fun onModeChanged(position: Int) {
                // The position equals the code that chargeModeToString reads back, e.g. 支持分期 at
                // position 1 stores 1.
                chargeMode = position
            }

            override fun onModeNameSelected(title: String) {
                feeMode.text = title
            }
        }).showDialog()
    }

    /**
     * 加载学车时间
     */
    private fun loadTrainingTimes() {
        // Same caching as loadClassTypes: request once, then reuse the list on later clicks.
        trainingTimeList?.run {
            buildTrainingTimeDialog()
        } ?: run {
            httpRequest({ CourseApi().getTrainingTimes() }, { data ->
                trainingTimeList = data
                buildTrainingTimeDialog()
            }, { _, message -> ToastUtils.showToast(message) }, showLoading = true, loadingHint = "正在获取数据...")
        }
    }

    private fun buildTrainingTimeDialog() {
        try {
            val list = ArrayList<SingleChooseItemModel>()
            trainingTimeList?.run {
                // Items keep the server order, and the one equal to the current text is
                // preselected.
                for (i in this.indices) {
                    list.add(
                        SingleChooseItemModel(
                            this[i].value,
                            this[i].value == trainingTimeText.text.toString()
                        )
                    )
                }
            }
            SingleChooseDialog.newInstance(list)
                .withClickListener(object : ChargeModeClickedListener {
                    override fun onModeChanged(position: Int) {
                        // Training time codes start at 1, so the first item stores 1 and the third
                        // stores 3.
                        trainingTime = position + 1
                    }

                    override fun onModeNameSelected(title: String) {
                        trainingTimeText.text = title
                    }
                }).showDialog()
        } catch (e: Exception) {
        }
    }

    /**
     * Checks run in form order and stop at the first failure with a toast, so the user sees one
     * problem at a time.
     */
    private fun validateForm(): Boolean {
        if (TextUtils.isEmpty(driveLicenseType.text)) {
            activity.toast("请选择驾照类型")
            return false
        }

        if (TextUtils.isEmpty(classType.text)) {
            activity.toast("请选择班级类型")
            return false
        }

        if (TextUtils.isEmpty(priceText.text)) {
            ToastUtils.showToast("课程费用不可低于${getMinPrice()}")
            return false
        }

        // Example: a licensed user entering 800 fails because 800 < 1000, while the same amount
        // passes for an unlicensed user whose minimum is 500.
        if (priceText.text.toString().toInt() < getMinPrice()) {
            ToastUtils.showToast("请输入大于${getMinPrice()}元的课程费用")
            return false
        }

        if (TextUtils.isEmpty(pickupTypeText.text)) {
            ToastUtils.showToast("请选择接送方式")
            return false
        }

        if (TextUtils.isEmpty(trainingTimeText.text)) {
            ToastUtils.showToast("请选择学车时间")
            return false
        }

        if (TextUtils.isEmpty(feeMode.text)) {
            ToastUtils.showToast("请选择收费模式")
            return false
        }

        if (TextUtils.isEmpty(examEndTime.text)) {
            ToastUtils.showToast("请选择拿本时长")
            return false
        }

        // Besides checking, this stores studentsPerCar for createCourse and updateCourse; when
        // testValidity fails, it returns false without a toast here.
        if (studentPerCarText.editableText.toString().isNotEmpty()) {
            studentsPerCar = if (studentPerCarText.testValidity()) {
                studentPerCarText.text.toString().toInt()
            } else {
                return false
            }
        } else {
            ToastUtils.showToast("请填写同时上课人数")
            return false
        }
        return true
    }

    /**
     * Reads the text fields into state only after validation passes, then updates for a positive
     * courseId and creates otherwise.
     */
    private fun submit() {
        if (validateForm()) {
            val courseClassName = remark.text.toString()
            val darvingLicenseType = driveLicenseType.text.toString()
            description = descriptionText.text.toString()
            price = priceText.text.toString().toInt()
            if (courseId > 0) {
                updateCourse(darvingLicenseType, courseClassName)
            } else {
                createCourse(darvingLicenseType, courseClassName)
            }
        }
    }

    private fun createCourse(
        licenseType: String,
        name: String
    ) {
        // The block runs as the request, and its return value reaches the success callback as
        // data.
        httpRequest({
            val result = CourseApi().createCourse(
                licenseType,
                classTypeId,
                name,
                price,
                trainingTime,
                studentsPerCar,
                pickUpType,
                chargeMode,
                takeLicenseTimeId,
                description
            )
            // For unlicensed users the user record is refreshed right after creating;
            // fetchLatestUser throws HttpException when no latest user comes back, so the block
            // ends before returning result.
            val mgr = MarsUserManager.getInstance()
            if (!mgr.isLicensed) {
                fetchLatestUser()
            }
            result
        }, { data ->
            if (data) {
                ToastUtils.showToast("创建班型成功")
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
                MarsUserManager.getInstance().updateCoachInfo()
            } else {
                activity.toast("创建班型失败，请重试")
            }
        }, { code, message ->
            if (code.toLong() == dialogErrorCode) {
                showErrorDialog(message)
            } else {
                ToastUtils.showToast(message)
            }
        }, showLoading = true, cancelAble = false, loadingHint = "提交中...")

    }


    private fun updateCourse(
        licenseType: String,
        name: String
    ) {
        httpRequest({
            // Takes the same arguments as createCourse plus courseId, without the user refresh
            // step.
            CourseApi().updateCourse(
                courseId,
                licenseType,
                classTypeId,
                name,
                price,
                trainingTime,
                studentsPerCar,
                pickUpType,
                chargeMode,
                takeLicenseTimeId,
                description
            )
        }, { data ->
            if (data) {
                ToastUtils.showToast("修改班型成功")
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
                MarsUserManager.getInstance().updateCoachInfo()
            } else {
                activity.toast("修改班型失败，请重试")
            }
        }, { code, message ->
            if (code.toLong() == dialogErrorCode) {
                showErrorDialog(message)
            } else {
                ToastUtils.showToast(message)
            }
        }, showLoading = true, cancelAble = false, loadingHint = "提交中...")
    }

    /**
     * 显示错误弹窗
     */
    private fun showErrorDialog(message: String?) {
        // Single-button dialog that shows the server's error message unchanged.
        CommonAlertDialog.Builder()
            .setTitle2("提示")
            .setContent2(message)
            .setButtonMode(CommonAlertDialog.DialogButtonMode.BIG_SINGLE_BUTTON)
            .setSingleButtonText("重新修改")
            .create()
            .showDialog()
    }

    /**
     * Licensed status is read on every call, so the hint and the validation follow the current
     * user state.
     */
    private fun getMinPrice(): Int {
        return if (MarsUserManager.getInstance().isLicensed) {
            minPriceLicensed
        } else {
            minPriceDefault
        }
    }

    /**
     * Runs inside the request block of createCourse; it reads latestUser and calls refreshUserInfo
     * only when one is present.
     */
    private fun fetchLatestUser() {
        val user = MarsUserManager.getInstance().latestUser
        if (user == null) {
            throw HttpException("获取最新的用户失败")
        }
        MarsUserManager.getInstance().refreshUserInfo()
    }
}
