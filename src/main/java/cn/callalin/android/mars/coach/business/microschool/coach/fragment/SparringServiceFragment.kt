/*
 * Lets a coach switch a sparring (陪练) service on or off and edit its details: type, car type,
 * price, minimum booking hours, whether a car is provided, car brand and an introduction. On
 * inflation the fragment finds its views, wraps each row in a presenter, binds row labels,
 * installs listeners and then loads the stored service in the background to fill the form. Every
 * edit writes into the shared sparringData object, which is created on first use when nothing was
 * loaded. save() validates the rows, copies the typed numbers into sparringData and posts it. The
 * host can use applyFormChanges and isFormBlank to ask whether there are unsaved edits.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.fragment

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import util.CloneUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.microschool.coach.RefreshCoachInfoManager
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditIntroActivity
import cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi
import cn.callalin.android.mars.coach.common.model.InputTypeItemModel
import cn.callalin.android.mars.coach.common.model.SelectTypeItemModel
import cn.callalin.android.mars.coach.common.presenter.InputTypeItemPresenter
import cn.callalin.android.mars.coach.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.BogusCheckBox
import cn.callalin.android.mars.coach.common.view.InputTypeItemView
import cn.callalin.android.mars.coach.common.view.SelectTypeItemView
import cn.callalin.android.mars.common.api.PeiLianPublishAdmissionsApi
import cn.callalin.android.mars.common.api.PeiLianViewApi
import cn.callalin.android.mars.common.api.pojo.CoachSparring
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import ui.ViewClickBinder

class SparringServiceFragment : MarsNoneLoadFragment() {

    /**
     * Each row view is looked up once in initViews and then driven only through the presenter
     * declared below it.
     */
    private lateinit var fieldSubjectType: SelectTypeItemView            // 教学类型
    private lateinit var sparringPrice: InputTypeItemView                // 陪练价格
    private lateinit var sparringLicenseType: SelectTypeItemView        // 陪练车型
    private lateinit var minTime: InputTypeItemView                     // 起约时长
    private lateinit var affordCar: SelectTypeItemView                  // 是否提供陪练车
    private lateinit var carBrand: InputTypeItemView                    // 车辆品牌
    private lateinit var sparringDesc: SelectTypeItemView               // 陪练服务简介
    private lateinit var saveButton: TextView
    private lateinit var contentContainer: LinearLayout
    private lateinit var sparringServiceSwitch: FrameLayout
    private lateinit var sparringServiceCheckBox: BogusCheckBox
    private lateinit var serviceClosedTips: TextView

    /**
     * Presenters are created in initPresenters from the views above, so initViews must run first
     * or the lateinit views are unset.
     */
    private lateinit var fieldSubjectTypePresenter: SelectTypeItemPresenter
    private lateinit var sparringPricePresenter: InputTypeItemPresenter
    private lateinit var sparringLicenseTypePresenter: SelectTypeItemPresenter
    private lateinit var minTimePresenter: InputTypeItemPresenter
    private lateinit var affordCarPresenter: SelectTypeItemPresenter
    private lateinit var carBrandPresenter: InputTypeItemPresenter
    private lateinit var sparringDescPresenter: SelectTypeItemPresenter

    /**
     * Stays null when the load returns nothing or an empty record; every editing path then creates
     * a fresh CoachSparring on demand with the sparringData ?: CoachSparring() pattern.
     */
    private var sparringData: CoachSparring? = null                  // 当前编辑的陪练数据
    /**
     * Replaced by a clone of the loaded record so later edits to sparringData do not also change
     * this baseline; it keeps the default empty instance when nothing was loaded.
     */
    private var originalSparring = CoachSparring()                   // 加载时的原始数据副本

    override fun getContentLayout(): Int {
        return R.layout.mars_coach__fragment_sparring_service
    }

    /**
     * The order matters: views, then presenters, then row models, then listeners, and only then
     * the load, so the checkbox listener is in place before the load result sets the switch state.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        initViews()
        initPresenters()
        bindModels()
        initListeners()
        loadSparringData()
    }

    /**
     * Only RESULT_OK returns are handled; cancelled edits leave the introduction untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            (REQUEST_CODE_EDIT_INTRO) -> {
                data ?: return
                // The returned text is stored on sparringData, creating it if the service was
                // never loaded.
                sparringData = sparringData ?: CoachSparring()
                sparringData!!.introduction = data.getStringExtra("__extra_edit_intro")

                // An empty returned text leaves the row's previous display as it was, although the
                // stored introduction is still overwritten.
                if (StringUtils.isNotEmpty(sparringData!!.introduction)) {
                    // The row shows a short preview: text of 10 or more characters becomes its
                    // first 10 characters plus "...". A 12-character intro shows 10 characters
                    // plus "..."; a 10-character intro also gets the "..."; a 9-character intro is
                    // shown whole.
                    sparringDescPresenter.setContent(if (sparringData!!.introduction != null && sparringData!!.introduction!!.length >= 10) {
                        sparringData!!.introduction!!.substring(0, 10) + "..."
                    } else {
                        sparringData!!.introduction
                    })
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks the coach-info refresh manager to refresh when this screen goes away, whether or
        // not anything was saved.
        RefreshCoachInfoManager.newInstance().notifyRefresh()
    }

    /**
     * Writes only the typed numbers into sparringData here; type, car type, the provide-car flag
     * and the introduction were already written by their dialogs and by onActivityResult.
     */
    fun save() {
        if (validateForm()) {
            if (StringUtils.isNotEmpty(sparringPricePresenter.getContent())) {
                sparringData = sparringData ?: CoachSparring()
                // Integer.valueOf on the raw text; validateForm has already required the price to
                // be non-empty.
                sparringData!!.price = Integer.valueOf(sparringPricePresenter.getContent())
            }
            if (StringUtils.isNotEmpty(minTimePresenter.getContent())) {
                sparringData = sparringData ?: CoachSparring()
                sparringData!!.trainingTime = Integer.valueOf(minTimePresenter.getContent())
            }
            // The car brand is kept only when a car is provided and is cleared to null otherwise,
            // so a brand typed before switching to "否" is not sent.
            sparringData?.let {
                if (it.isProvideCar) {
                    sparringData!!.carBrand = carBrandPresenter.getContent()
                } else {
                    sparringData!!.carBrand = null
                }
            }

            // The request carries whatever sparringData holds at the moment workAction runs.
            var api = PeiLianPublishAdmissionsApi()
            runWithErrorCallbackFragment(this,
                    workAction = {
                        api.coachSparring = sparringData
                        api.request()
                    },
                    errorCallback = { _, message -> ToastUtils.showToast(message) },
                    successCallback = { it ->
                        if (it!!) {
                            ToastUtils.showToast("保存成功")
                            MarsUserManager.getInstance().refreshUserInfo()
                            activity!!.finish()
                        } else {
                            ToastUtils.showToast("保存失败，请重试")
                        }
                    },
                    showDialog = true
            )
        }
    }

    /**
     * 保存陪练服务开启或关闭信息
     */
    private fun saveSparringServiceProvideState(isProvide: Boolean) {
        // The caller has already flipped the checkbox before this request finishes, so both the
        // false-result branch and the error branch flip it back, leaving the switch matching the
        // server state.
        runWithErrorCallbackFragment(this,
                workAction = {
                    return@runWithErrorCallbackFragment CoachApi().providePeilianServe(isProvide)
                },
                successCallback = { it ->
                    if (!it!!) { // 提供陪练服务操作 返回false时，需要恢复开关状态
                        sparringServiceCheckBox.setChecked(!sparringServiceCheckBox.isChecked)
                        return@runWithErrorCallbackFragment
                    }
                    MarsUserManager.getInstance().refreshUserInfo()
                    if (isProvide) {
                        MarsAlertDialog.Builder().setContent("陪练方服务已打开，学员将会通过您发布陪练服务预约").setSingleButtonText("我知道了").build().showDialog()
                        return@runWithErrorCallbackFragment
                    }
                    MarsAlertDialog.Builder().setContent("陪练服务已关闭，学员将不能预约您的陪练服务").setSingleButtonText("我知道了").build().showDialog()
                },
                errorCallback = { _, message ->
                    sparringServiceCheckBox.setChecked(!sparringServiceCheckBox.isChecked) // 提供陪练服务操作 请求失败时，需要恢复开关状态
                    ToastUtils.showToast(message)
                }
        )
    }

    /**
     * 把表单内容写入陪练数据，返回是否与原始数据不同
     */
    fun applyFormChanges(): Boolean {
        // With the service switched off the form is hidden, so its contents never count as a
        // change.
        if (!sparringServiceCheckBox.isChecked) {
            return false
        }
        // Each non-empty input is written into sparringData. When no record exists yet, any typed
        // value is reported as a change at once, without creating one.
        if (!StringUtils.isEmpty(sparringPricePresenter.getContent())) {
            sparringData ?: return true
            sparringData!!.price = Integer.valueOf(sparringPricePresenter.getContent())
        }
        if (!StringUtils.isEmpty(minTimePresenter.getContent())) {
            sparringData ?: return true
            sparringData!!.trainingTime = Integer.valueOf(minTimePresenter.getContent())
        }
        if (!StringUtils.isEmpty(carBrandPresenter.getContent())) {
            sparringData ?: return true
            sparringData!!.carBrand = carBrandPresenter.getContent()
        }

        // Compares with equals against the copy taken at load; with no data at all, nothing has
        // changed.
        return sparringData != null && originalSparring != sparringData
    }

    /**
     * 表单是否未填写任何内容
     */
    fun isFormBlank(): Boolean {
        // A switched-off service is not treated as blank, so a caller checking for an empty form
        // gets false here.
        if (!sparringServiceCheckBox.isChecked) {
            return false
        }
        // Any typed price, minimum time or car brand means the form is not blank, whatever
        // sparringData holds.
        if (StringUtils.isNotEmpty(sparringPricePresenter.getContent())) {
            return false
        }
        if (StringUtils.isNotEmpty(minTimePresenter.getContent())) {
            return false
        }
        if (StringUtils.isNotEmpty(carBrandPresenter.getContent())) {
            return false
        }
        // With no typed inputs, blankness comes from the record: no record counts as blank,
        // otherwise the record's own isEmpty decides.
        sparringData ?: return true
        return sparringData!!.isEmpty
    }

    /**
     * Checks rows in screen order and stops at the first problem; each failing check shows a
     * dialog whose button jumps to the matching picker, input or editor, and returns false.
     */
    private fun validateForm(): Boolean {
        if (StringUtils.isEmpty(fieldSubjectTypePresenter.getContent())) {
            MarsAlertDialog.Builder().setContent("请选择陪练类型后发布服务")
                    .setSingleButtonText("去选择")
                    .setConfirmListener { showTeachTypeDialog() }
                    .build().showDialog()
            return false
        }
        if (StringUtils.isEmpty(sparringPricePresenter.getContent())) {
            MarsAlertDialog.Builder().setContent("请填写陪练价格后发布服务")
                    .setSingleButtonText("去填写")
                    .setConfirmListener { sparringPricePresenter.setFocusable(true) }
                    .build().showDialog()
            return false
        }

        try {
            // A parsed price outside 20..500 fails with a toast. For example 15 or 600 are
            // rejected, while 20 and 500 pass.
            val price = Integer.parseInt(sparringPricePresenter.getContent())
            if (price < 20 || price > 500) {
                ToastUtils.showToast("陪练价格应在20-500元之间")
                return false
            }

        } catch (e: Exception) {
            // 价格无法解析为整数时不做范围校验
        }

        if (StringUtils.isEmpty(sparringLicenseTypePresenter.getContent())) {
            MarsAlertDialog.Builder().setContent("请选择陪练车型后发布服务")
                    .setSingleButtonText("去选择")
                    .setConfirmListener { showTrainingCarTypeDialog() }
                    .build().showDialog()
            return false
        }
        if (StringUtils.isEmpty(minTimePresenter.getContent())) {
            MarsAlertDialog.Builder().setContent("请填写起约时长后发布服务")
                    .setSingleButtonText("去填写")
                    .setConfirmListener { minTimePresenter.setFocusable(true) }
            .build().showDialog()
            return false
        }
        if (StringUtils.isEmpty(affordCarPresenter.getContent())) {
            MarsAlertDialog.Builder().setContent("请选择是否提供汽车")
                    .setSingleButtonText("去选择")
                    .setConfirmListener { showProvideCarDialog() }
                    .build()
                    .showDialog()
            return false
        }
        // The car brand is required only when the record says a car is provided; with no record
        // the check is skipped.
        if ((sparringData != null) && sparringData!!.isProvideCar) {
            if (StringUtils.isEmpty(carBrandPresenter.getContent())) {
                MarsAlertDialog.Builder().setContent("请填写汽车品牌后发布服务")
                        .setSingleButtonText("去填写")
                        .setConfirmListener { carBrandPresenter.setFocusable(true) }
                        .build()
                        .showDialog()
                return false
            }
        }
        if (StringUtils.isEmpty(sparringDescPresenter.getContent())) {
            if (sparringData!!.isProvideCar) {
                if (StringUtils.isEmpty(carBrandPresenter.getContent())) {
                    MarsAlertDialog.Builder().setContent("请填写陪练服务后发布服务")
                            .setSingleButtonText("去填写")
                            .setConfirmListener { startEditIntro() }
                            .build()
                            .showDialog()
                    return false
                }
            }
        }

        // The stored introduction, not the row's displayed preview, decides this check.
        if ((sparringData != null) && StringUtils.isEmpty(sparringData!!.introduction)) {
            MarsAlertDialog.Builder().setContent("请填写陪练服务简介")
                    .setSingleButtonText("去填写")
                    .setConfirmListener { this.startEditIntro() }
                    .build()
                    .showDialog()
            return false
        }

        return true
    }

    /**
     * Maps a loaded record onto the rows; zero or empty fields are skipped, so those rows keep
     * their bound placeholders.
     */
    private fun fillForm(data: CoachSparring) {
        if (StringUtils.isNotEmpty(data.type)) {
            // Stored multi-selections are slash-joined, for example "科二陪练/科三陪练"; for display the
            // slashes become spaces.
            fieldSubjectTypePresenter.setContent(data.type.replace("/", " "))
        }
        if (data.price > 0) {
            sparringPricePresenter.setIntegerContent(data.price)
        }
        if (StringUtils.isNotEmpty(data.carType)) {
            sparringLicenseTypePresenter.setContent(data.carType.replace("/", " "))
        }
        if (data.trainingTime > 0) {
            minTimePresenter.setIntegerContent(data.trainingTime)
        }
        // The car-brand row is shown only when a car is provided, matching what
        // showProvideCarDialog does on a later change.
        if (data.isProvideCar) {
            affordCarPresenter.setContent("是")
            carBrand.visibility = View.VISIBLE
            carBrandPresenter.setContent(data.carBrand)
        } else {
            affordCarPresenter.setContent("否")
            carBrand.visibility = View.GONE
        }

        if (StringUtils.isNotEmpty(data.introduction)) {
            sparringDescPresenter.setContent(if (data.introduction != null && data.introduction!!.length >= 10) {
                data.introduction!!.substring(0, 10) + "..."
            } else {
                data.introduction
            })
        }
    }

    /**
     * Runs in the background with a progress dialog. A missing or empty record turns the switch on
     * and leaves sparringData null, so the coach starts from an empty, visible form.
     */
    private fun loadSparringData() {
        runInBackgroundFragment(this,
                workAction = { PeiLianViewApi().request() },
                successCallback = { it ->
                    val data = it
                    if (data == null || data.isEmpty) {
                        sparringServiceCheckBox.setChecked(true)
                        return@runInBackgroundFragment
                    }
                    sparringData = data
                    originalSparring = CloneUtils.clone(sparringData, CoachSparring::class.java) as CoachSparring
                    fillForm(data)
                    sparringServiceCheckBox.setChecked(data.isProvidePeilian)
                },
                showDialog = true
        )
    }

    private fun startEditIntro() {
        // Passes the current introduction for editing, or null when there is none; the result
        // comes back under REQUEST_CODE_EDIT_INTRO.
        EditIntroActivity.start(CallalinConfig.getCurrentActivity(), REQUEST_CODE_EDIT_INTRO, "陪练服务简介",
                if (sparringData != null && StringUtils.isNotEmpty(sparringData!!.introduction)) sparringData!!.introduction else null)
    }

    /**
     * Pre-ticks each option whose label appears anywhere in the row's current text, so both the
     * "、"-joined form written by this dialog and the space-joined form from fillForm are
     * recognised.
     */
    private fun showTeachTypeDialog() {
        val typeList = arrayListOf<String>("科二陪练", "科三陪练", "拿本上路陪练")
        val selcetedList = BooleanArray(3)
        selcetedList[0] = fieldSubjectTypePresenter.getContent()!!.contains("科二陪练")
        selcetedList[1] = fieldSubjectTypePresenter.getContent()!!.contains("科三陪练")
        selcetedList[2] = fieldSubjectTypePresenter.getContent()!!.contains("拿本上路陪练")

        val selectContent = StringBuilder()
        val requestContent = StringBuilder()
        val selectedIndex = arrayListOf<Int>() // 已选中项的下标
        for (index in typeList.indices) {
            if (selcetedList[index]) {
                selectedIndex.add(index)
            }
        }

        // Starts from the pre-ticked options in list order. Each tap toggles membership, and newly
        // ticked items are appended at the end, so the saved order follows tap order.
        val selectedContents = arrayListOf<String>() // 已选中的选项内容
        for (selectedIndexTemp in selectedIndex) {
            selectedContents.add(typeList[selectedIndexTemp])
        }

        // Cancelling discards the toggles, because sparringData and the row change only in the
        // positive-button handler.
        AlertDialog.Builder(context!!)
                .setTitle("教学类型")
                .setMultiChoiceItems(typeList.toTypedArray(), selcetedList) { dialog, index, isChecked ->
                    val selectContentTemp = typeList[index]
                    if (!selectedContents.contains(selectContentTemp)) {
                        selectedContents.add(selectContentTemp)
                    } else {
                        selectedContents.remove(selectContentTemp)
                    }
                }
                .setPositiveButton("确定") { _, _ ->

                    for (selectContentTemp in selectedContents) {
                        if (requestContent.isNotEmpty()) {
                            requestContent.append("/")
                            selectContent.append("、")
                        }
                        requestContent.append(selectContentTemp)
                        selectContent.append(selectContentTemp)
                    }

                    fieldSubjectTypePresenter.setContent(selectContent.toString())
                    sparringData = sparringData ?: CoachSparring()
                    sparringData!!.type = requestContent.toString()
                }
                .setNegativeButton("取消", null)
                .show()
    }

    /**
     * Works the same way as showTeachTypeDialog, but for the two transmission options, and writes
     * to sparringData.carType.
     */
    private fun showTrainingCarTypeDialog() {
        val typeList = arrayListOf("自动挡", "手动挡")
        val selcetedList = BooleanArray(2)
        selcetedList[0] = sparringLicenseTypePresenter.getContent()!!.contains("自动挡")
        selcetedList[1] = sparringLicenseTypePresenter.getContent()!!.contains("手动挡")

        val selectContent = StringBuilder()
        val requestContent = StringBuilder()
        val selectedIndex = arrayListOf<Int>() // 已选中项的下标
        for (index in typeList.indices) {
            if (selcetedList[index]) {
                selectedIndex.add(index)
            }
        }

        val selectedContents = arrayListOf<String>() // 已选中的选项内容
        for (selectedIndexTemp in selectedIndex) {
            selectedContents.add(typeList[selectedIndexTemp])
        }

        AlertDialog.Builder(context!!)
                .setTitle("陪练车型")
                .setMultiChoiceItems(typeList.toTypedArray(), selcetedList) { dialog, index, isChecked ->
                    val selectContentTemp = typeList[index]
                    if (!selectedContents.contains(selectContentTemp)) {
                        selectedContents.add(selectContentTemp)
                    } else {
                        selectedContents.remove(selectContentTemp)
                    }
                }
                .setPositiveButton("确定") { _, _ ->

                    for (selectContentTemp in selectedContents) {
                        // Ticking 手动挡 and then 自动挡 stores "手动挡/自动挡" and shows "手动挡、自动挡".
                        if (requestContent.isNotEmpty()) {
                            requestContent.append("/")
                            selectContent.append("、")
                        }
                        requestContent.append(selectContentTemp)
                        selectContent.append(selectContentTemp)
                    }

                    sparringLicenseTypePresenter.setContent(selectContent.toString())
                    sparringData = sparringData ?: CoachSparring()
                    sparringData!!.carType = requestContent.toString()
                }
                .setNegativeButton("取消", null)
                .show()
    }

    private fun showProvideCarDialog() {
        val typeList = arrayListOf("是", "否")
        // Preselects "是" only when a record exists and says a car is provided; otherwise "否" is
        // preselected.
        val selectedIndex = if ((sparringData != null) && sparringData!!.isProvideCar) 0 else 1
        AlertDialog.Builder(context!!)
                .setTitle("是否提供陪练车")
                .setSingleChoiceItems(typeList.toTypedArray<String>(), selectedIndex) { dialog, index ->
                    val selectedContent = typeList[index]
                    affordCarPresenter.setContent(selectedContent)
                    sparringData = sparringData ?: CoachSparring()
                    sparringData!!.isProvideCar = index == 0

                    if (index == 0) {
                        carBrand.visibility = View.VISIBLE
                    } else {
                        carBrand.visibility = View.GONE
                    }

                    dialog.dismiss()
                }
                .show()
    }

    /**
     * 隐藏保存按钮
     */
    fun hideSaveButton() {
        // Any later switch change runs updateContentVisibility, which sets the save button's
        // visibility again and overrides this call.
        saveButton.visibility = View.GONE
    }

    fun showSaveButton() {
        saveButton.visibility = View.VISIBLE
    }

    private fun initListeners() {
        // Keeps the form and closed-tips visibility in step with the checkbox state reported to
        // the listener.
        sparringServiceCheckBox.setListener(BogusCheckBox.CheckBoxCheckedListener {
            updateContentVisibility(it)
        })

        ViewClickBinder.bindClick(fieldSubjectType) { showTeachTypeDialog() }
        ViewClickBinder.bindClick(sparringLicenseType) { showTrainingCarTypeDialog() }
        ViewClickBinder.bindClick(affordCar) { showProvideCarDialog() }
        ViewClickBinder.bindClick(sparringDesc) { startEditIntro() }
        ViewClickBinder.bindClick(saveButton) { save() }
        // Tapping the switch frame sends the opposite of the current state and flips the checkbox
        // at once, before the request finishes; saveSparringServiceProvideState reverts the flip
        // on failure. The analytics event reads the state after the flip.
        ViewClickBinder.bindClick(sparringServiceSwitch) {
            saveSparringServiceProvideState(!sparringServiceCheckBox.isChecked)
            sparringServiceCheckBox.setChecked(!sparringServiceCheckBox.isChecked)

            // 统计陪练服务开关事件
            MarsUtils.onEvent(if (sparringServiceCheckBox.isChecked) "陪练服务-功能打开" else "陪练服务-功能关闭")
        }
    }

    /**
     * 陪练服务 开启或关闭后内容区域显示和隐藏
     */
    private fun updateContentVisibility(isChecked: Boolean) {
        // Off hides the form and save button and shows the closed notice; on does the reverse.
        if (!isChecked) {
            contentContainer.visibility = View.GONE
            saveButton.visibility = View.GONE
            serviceClosedTips.visibility = View.VISIBLE
        } else {
            contentContainer.visibility = View.VISIBLE
            saveButton.visibility = View.VISIBLE
            serviceClosedTips.visibility = View.GONE
        }
    }

    private fun initPresenters() {
        fieldSubjectTypePresenter = SelectTypeItemPresenter(fieldSubjectType)   // 教学类型
        sparringPricePresenter = InputTypeItemPresenter(sparringPrice)          // 陪练价格
        sparringLicenseTypePresenter = SelectTypeItemPresenter(sparringLicenseType) // 陪练车型
        minTimePresenter = InputTypeItemPresenter(minTime)                      // 起约时长
        affordCarPresenter = SelectTypeItemPresenter(affordCar)                 // 是否提供陪练车
        carBrandPresenter = InputTypeItemPresenter(carBrand)                    // 汽车品牌
        sparringDescPresenter = SelectTypeItemPresenter(sparringDesc)           // 陪练简介
    }

    private fun bindModels() {
        fieldSubjectTypePresenter.bind(SelectTypeItemModel("陪练类型", "未选择"))
        // Price and minimum time are required integer inputs with units per hour and hours; the
        // car brand is optional and accepts a longer input.
        sparringPricePresenter.bind(InputTypeItemModel("陪练价格", "元/小时", true, 3, "输入整数金额"))
        sparringLicenseTypePresenter.bind(SelectTypeItemModel("陪练车型", "未选择"))
        minTimePresenter.bind(InputTypeItemModel("起约时长", "小时", true, 3, "请输入整数"))
        affordCarPresenter.bind(SelectTypeItemModel("是否提供陪练车", "未选择"))
        carBrandPresenter.bind(InputTypeItemModel("汽车品牌", "", false, 10, "例如 桑塔纳"))
        sparringDescPresenter.bind(SelectTypeItemModel("陪练服务简介", "请输入陪练简介（300字以内）"))
    }

    private fun initViews() {
        // Each lookup is cast to its concrete row type, so a layout whose IDs point to different
        // view types fails here at inflation.
        contentContainer = view?.findViewById(R.id.ll_content) as LinearLayout
        fieldSubjectType = view?.findViewById(R.id.field_subject_type) as SelectTypeItemView
        sparringPrice = view?.findViewById(R.id.sparring_price) as InputTypeItemView
        sparringLicenseType = view?.findViewById(R.id.sparring_license_type) as SelectTypeItemView
        minTime = view?.findViewById(R.id.min_time) as InputTypeItemView
        affordCar = view?.findViewById(R.id.afford_car) as SelectTypeItemView
        carBrand = view?.findViewById(R.id.car_brand) as InputTypeItemView
        sparringDesc = view?.findViewById(R.id.sparring_desc) as SelectTypeItemView
        saveButton = view?.findViewById(R.id.save_button) as TextView
        sparringServiceSwitch = view?.findViewById(R.id.fl_sparring_service_switch) as FrameLayout
        sparringServiceCheckBox = view?.findViewById(R.id.cbx_sparring_service_checkbox) as BogusCheckBox
        serviceClosedTips = view?.findViewById(R.id.tv_sparring_service_close_tips) as TextView
    }

    companion object {
        /**
         * Shared by startEditIntro and onActivityResult to match the introduction editor's result.
         */
        const val REQUEST_CODE_EDIT_INTRO = 523
    }

}
