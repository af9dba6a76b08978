/*
 * Lets a coach turn a sparring service on or off and edit its details: type, hourly price, car
 * type, minimum booking hours, whether a car is provided, the car brand and an introduction. When
 * the layout is inflated, the views are looked up and wrapped in presenters. The presenters then
 * get their labels, the click handlers are wired, and the current record is fetched in the
 * background. Dialog choices and the introduction editor write straight into sparringData, while
 * the price, time and brand inputs reach it only through save or isDataChanged. Each tap on the
 * switch sends its own on/off request, separate from save, and originalSparringData keeps a
 * snapshot of the loaded record for change detection.
 */
package cn.callalin.android.mars.refactor.business.coach.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.api.PeiLianPublishAdmissionsApi
import cn.callalin.android.mars.api.PeiLianViewApi
import cn.callalin.android.mars.api.pojo.CoachSparring
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.coach.RefreshCoachInfoManager
import cn.callalin.android.mars.refactor.business.coach.activity.EditIntroActivity
import cn.callalin.android.mars.refactor.business.coach.http.CoachApi
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.InputTypeItemModel
import cn.callalin.android.mars.refactor.common.model.SelectTypeItemModel
import cn.callalin.android.mars.refactor.common.presenter.InputTypeItemPresenter
import cn.callalin.android.mars.refactor.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.refactor.common.view.BogusCheckBox
import cn.callalin.android.mars.refactor.common.view.InputTypeItemView
import cn.callalin.android.mars.refactor.common.view.SelectTypeItemView
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog
import util.CloneUtils
import org.jetbrains.anko.onClick

class SparringServiceFragment : MarsAsyncLoadFragment() {

    private lateinit var fieldSubjectTypeView: SelectTypeItemView
    private lateinit var sparringPriceView: InputTypeItemView
    private lateinit var sparringLicenseTypeView: SelectTypeItemView
    private lateinit var minTimeView: InputTypeItemView
    private lateinit var affordCarView: SelectTypeItemView
    private lateinit var carBrandView: InputTypeItemView
    private lateinit var sparringDescView: SelectTypeItemView
    private lateinit var saveButton: TextView

    private lateinit var contentContainer: LinearLayout

    private lateinit var sparringServiceSwitch: FrameLayout
    private lateinit var sparringServiceCheckBox: BogusCheckBox
    private lateinit var serviceClosedTips: TextView

    private lateinit var fieldSubjectTypePresenter: SelectTypeItemPresenter
    private lateinit var sparringPricePresenter: InputTypeItemPresenter
    private lateinit var sparringLicenseTypePresenter: SelectTypeItemPresenter
    private lateinit var minTimePresenter: InputTypeItemPresenter
    private lateinit var affordCarPresenter: SelectTypeItemPresenter
    private lateinit var carBrandPresenter: InputTypeItemPresenter
    private lateinit var sparringDescPresenter: SelectTypeItemPresenter

    /**
     * Working copy that the dialogs, the intro editor and save write into. It is null until a
     * non-empty record loads or the coach makes a first choice, and every writer creates it on
     * demand before setting a field.
     */
    private var sparringData: CoachSparring? = null
    /**
     * Snapshot of the loaded record, taken before any edit. It stays a blank CoachSparring when
     * nothing was loaded, and isDataChanged compares against it.
     */
    private var originalSparringData: CoachSparring = CoachSparring()

    override fun getLayoutResId() = R.layout.mars__fragment_coach_sparring_service

    /**
     * The order matters: presenters wrap the views found by initView, models need the presenters,
     * and the background load fills presenters that already have their labels and handlers.
     */
    override fun onViewInflated(contentView: View?, bundle: Bundle?) {
        initView()
        initPresenters()
        setupModels()
        bindListeners()
        loadSparringData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from the editor started by openIntroEditor are handled. A cancelled edit or
        // a missing Intent leaves the introduction as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeEditIntro) {
            if (null != data) {
                if (sparringData == null)
                    sparringData = CoachSparring()
                sparringData!!.introduction = data.getStringExtra(EditIntroActivity.introExtraKey())
                if (StringUtils.isNotEmpty(sparringData!!.introduction)) {
                    // Truncation example: a 15-character intro shows its first 10 characters plus
                    // "...". An intro of exactly 10 characters also gets the suffix because the
                    // test is >= 10, while 9 or fewer show in full. An empty result still
                    // overwrites introduction but leaves the row text unchanged.
                    if (sparringData!!.introduction.length >= 10) {
                        sparringDescPresenter.setContent(sparringData!!.introduction.substring(0, 10) + "...")
                    } else {
                        sparringDescPresenter.setContent(sparringData!!.introduction)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RefreshCoachInfoManager.instance.release()
    }

    private fun initView() {
        // Each lookup is cast to a non-null type, so these calls need the fragment's root view to
        // exist. A null view or an id missing from the layout makes the cast throw.
        fieldSubjectTypeView = view?.findViewById<View>(R.id.train_field_subject) as SelectTypeItemView
        sparringPriceView = view?.findViewById<View>(R.id.sparring_price) as InputTypeItemView
        sparringLicenseTypeView = view?.findViewById<View>(R.id.sparring_license_type) as SelectTypeItemView
        minTimeView = view?.findViewById<View>(R.id.min_time) as InputTypeItemView
        affordCarView = view?.findViewById<View>(R.id.afford_car) as SelectTypeItemView
        carBrandView = view?.findViewById<View>(R.id.car_brand) as InputTypeItemView
        sparringDescView = view?.findViewById<View>(R.id.sparring_desc) as SelectTypeItemView
        saveButton = view?.findViewById<View>(R.id.save_button) as TextView

        contentContainer = view?.findViewById<View>(R.id.content_container) as LinearLayout

        sparringServiceSwitch = view?.findViewById<View>(R.id.sparring_service_switch) as FrameLayout
        sparringServiceCheckBox = view?.findViewById<View>(R.id.sparring_service_switch_cb) as BogusCheckBox
        serviceClosedTips = view?.findViewById<View>(R.id.sparring_service_closed_tips) as TextView
    }

    private fun initPresenters() {
        // Every presenter takes the view assigned in initView, so this must run after initView and
        // before setupModels binds the labels and hints.
        fieldSubjectTypePresenter = SelectTypeItemPresenter(fieldSubjectTypeView)
        sparringPricePresenter = InputTypeItemPresenter(sparringPriceView)
        sparringLicenseTypePresenter = SelectTypeItemPresenter(sparringLicenseTypeView)
        minTimePresenter = InputTypeItemPresenter(minTimeView)
        affordCarPresenter = SelectTypeItemPresenter(affordCarView)
        carBrandPresenter = InputTypeItemPresenter(carBrandView)
        sparringDescPresenter = SelectTypeItemPresenter(sparringDescView)
    }

    private fun setupModels() {
        fieldSubjectTypePresenter.bindModel(SelectTypeItemModel("陪练类型", "未选择"))
        sparringPricePresenter.bindModel(InputTypeItemModel("陪练价格", "元/小时", true, 3, "输入整数金额"))
        sparringLicenseTypePresenter.bindModel(SelectTypeItemModel("陪练车型", "未选择"))
        minTimePresenter.bindModel(InputTypeItemModel("起约时长", "小时", true, 3, "请输入整数"))
        affordCarPresenter.bindModel(SelectTypeItemModel("是否提供陪练车", "未选择"))
        carBrandPresenter.bindModel(InputTypeItemModel("汽车品牌", "", false, 10, "例如 桑塔纳"))
        sparringDescPresenter.bindModel(SelectTypeItemModel("陪练服务简介", "请输入陪练简介（300字以内）"))
    }

    private fun bindListeners() {
        // Keeps the form in step with the switch: unchecked hides the content container and save
        // button and shows the closed-service tips, while checked reverses that.
        sparringServiceCheckBox.setListener(object : BogusCheckBox.CheckBoxCheckedListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                updateContentVisibility(isChecked)
            }
        })

        fieldSubjectTypeView.onClick { showTeachTypeDialog() }
        sparringLicenseTypeView.onClick { showTrainingCarTypeDialog() }
        affordCarView.onClick { showAffordCarDialog() }
        sparringDescView.onClick { openIntroEditor() }
        saveButton.onClick { save() }
        // The request is sent with the negated current state, and the checkbox is then flipped at
        // once without waiting for the reply. If the request fails, saveProvideState flips it
        // back. The event name is chosen after the flip, so it reflects the new state.
        sparringServiceSwitch.onClick {
            saveProvideState(!sparringServiceCheckBox.isChecked)
            sparringServiceCheckBox.isChecked = !sparringServiceCheckBox.isChecked
            MarsUtils.onEvent(if (sparringServiceCheckBox.isChecked) "陪练服务-功能打开" else  "陪练服务-功能关闭")
        }
    }

    private fun fillSparringData(sparring: CoachSparring) {
        // Stored values separate choices with "/", and for display each "/" becomes a space. For
        // example, "A/B" shows as "A B" after loading, whereas a fresh dialog choice shows as
        // "A、B".
        if (StringUtils.isNotEmpty(sparring.type)) {
            fieldSubjectTypePresenter.setContent(sparring.type.replace("/", " "))
        }
        // A price or time of zero or less leaves the input blank, so validateInput later asks the
        // coach to fill it.
        if (sparring.price > 0) {
            sparringPricePresenter.setContentInteger(sparring.price)
        }
        if (StringUtils.isNotEmpty(sparring.carType)) {
            sparringLicenseTypePresenter.setContent(sparring.carType.replace("/", " "))
        }
        if (sparring.trainingTime > 0) {
            minTimePresenter.setContentInteger(sparring.trainingTime)
        }
        // The brand row is visible only when a car is provided, which matches what
        // showAffordCarDialog does when an option is picked.
        if (sparring.isProvideCar) {
            affordCarPresenter.setContent("是")
            carBrandView.visibility = View.VISIBLE
            carBrandPresenter.setContent(sparring.carBrand)
        } else {
            affordCarPresenter.setContent("否")
            carBrandView.visibility = View.GONE
        }
        if (StringUtils.isNotEmpty(sparring.introduction)) {
            if (sparring.introduction.length >= 10) {
                sparringDescPresenter.setContent(sparring.introduction.substring(0, 10) + "...")
            } else {
                sparringDescPresenter.setContent(sparring.introduction)
            }
        }
    }

    private fun loadSparringData() {
        runInBackground({
            PeiLianViewApi().loadSparring()
        }, success@ { sparring ->
            if (null == sparring) {
                sparringServiceCheckBox.isChecked = true
                return@success
            }

            if (sparring.isEmpty) {
                sparringServiceCheckBox.isChecked = true
            } else {
                sparringData = sparring
                // The snapshot is taken right after loading, before fillSparringData or any dialog
                // writes to sparringData.
                originalSparringData = CloneUtils.clone(sparringData, CoachSparring::class.java)

                fillSparringData(sparring)
                // With a loaded record, the switch follows the server's provide flag instead of
                // defaulting to on.
                sparringServiceCheckBox.isChecked = sparring.isProvidePeilian
            }
        }, true)
    }

    /**
     * Public entry point that does nothing further when validateInput fails, because each failing
     * check has already shown its own prompt.
     */
    fun save() {
        if (validateInput()) {
            // Only non-empty inputs are copied. A record is therefore created here only when a
            // number was typed and no dialog had created one yet.
            if (StringUtils.isNotEmpty(sparringPricePresenter.content)) {
                if (sparringData == null)
                    sparringData = CoachSparring()
                sparringData!!.price = Integer.valueOf(sparringPricePresenter.content)
            }
            if (StringUtils.isNotEmpty(minTimePresenter.content)) {
                if (sparringData == null)
                    sparringData = CoachSparring()
                sparringData!!.trainingTime = Integer.valueOf(minTimePresenter.content)
            }

            // A brand is kept only while a car is provided. Choosing no car clears the stored
            // brand even if the hidden brand input still holds text.
            if (sparringData != null) {
                if (sparringData!!.isProvideCar) {
                    sparringData!!.carBrand = carBrandPresenter.content
                } else {
                    sparringData!!.carBrand = null
                }
            }

            // The Boolean from api.request() decides the outcome. True shows a toast, refreshes
            // the user and finishes the hosting activity, false asks the coach to retry, and an
            // error shows its message.
            val api = PeiLianPublishAdmissionsApi()
            runInBackgroundWithError({
                api.setCoachSparring(sparringData)
                api.request()
            },success@ { isSucceed ->
                if (isSucceed) {
                    ToastUtils.showToast("保存成功")
                    MarsUserManager.getInstance().refreshUserAsync()
                    activity!!.finish()
                } else {
                    ToastUtils.showToast("保存失败，请重试")
                }
            }, { _, errMsg ->
                ToastUtils.showToast(errMsg)
            }, true)
        }
    }

    /**
     * Sends only the on/off flag through CoachApi, separate from the detail save. The caller has
     * already flipped the checkbox, so a false result or an error flips it back. Success refreshes
     * the user and shows the notice that matches isProvide.
     */
    private fun saveProvideState(isProvide: Boolean) {
        runInBackgroundWithError({
            CoachApi().setProvidePeilian(isProvide)
        }, success@ { success ->
            if (!success) {
                sparringServiceCheckBox.isChecked = !sparringServiceCheckBox.isChecked
            } else {
                MarsUserManager.getInstance().refreshUserAsync()
                if (isProvide) {
                    CommonAlertDialog.Builder()
                            .setContent2("陪练方服务已打开，学员将会通过您发布陪练服务预约")
                            .setSingleButtonText("我知道了")
                            .build().showDialog()
                } else {
                    CommonAlertDialog.Builder()
                            .setContent2("陪练服务已关闭，学员将不能预约您的陪练服务")
                            .setSingleButtonText("我知道了")
                            .build().showDialog()
                }
            }
        }, { _, errMsg ->
            sparringServiceCheckBox.isChecked = !sparringServiceCheckBox.isChecked
            ToastUtils.showToast(errMsg)
        })
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. Each failing check shows
     * a dialog whose single button jumps to the field concerned, except the price-range check,
     * which only toasts. Returns true only when every check passes.
     */
    private fun validateInput(): Boolean {
        // 验证教学类型
        if (StringUtils.isEmpty(fieldSubjectTypePresenter.content)) {
            CommonAlertDialog.Builder().setContent2("请选择陪练类型后发布服务").setSingleButtonText("去选择").setSingleButtonListener {
                showTeachTypeDialog()
            }.build().showDialog()
        } else if (StringUtils.isEmpty(sparringPricePresenter.content)) { // 验证陪练价格
            CommonAlertDialog.Builder().setContent2("请填写陪练价格后发布服务").setSingleButtonText("去填写").setSingleButtonListener {
                sparringPricePresenter.setFocusable(true)
            }.build().showDialog()
        } else if (try {
                    val price = Integer.parseInt(sparringPricePresenter.content)
                    // Range example: 19 and 501 are rejected, while 20 and 500 pass because both
                    // bounds are inclusive.
                    price < 20 || price > 500
                } catch (e: Exception) {
                    false
                }) { // 验证陪练价格范围，无法解析时不拦截
            ToastUtils.showToast("陪练价格应在20-500元之间")
        } else if (StringUtils
                .isEmpty(sparringLicenseTypePresenter.content)) { // 验证陪练车型
            CommonAlertDialog.Builder().setContent2("请选择陪练车型后发布服务").setSingleButtonText("去选择").setSingleButtonListener {
                showTrainingCarTypeDialog()
            }.build().showDialog()
        } else if (StringUtils.isEmpty(minTimePresenter.content)) { // 验证起约时长
            CommonAlertDialog.Builder().setContent2("请填写起约时长后发布服务").setSingleButtonText("去填写").setSingleButtonListener {
                minTimePresenter.setFocusable(true)
            }.build().showDialog()
        } else if (StringUtils.isEmpty(affordCarPresenter.content)) { // 验证是否提供陪练车
            CommonAlertDialog.Builder().setContent2("请选择是否提供汽车").setSingleButtonText("去选择").setSingleButtonListener {
                showAffordCarDialog()
            }.build().showDialog()
        } else if (sparringData != null && sparringData!!.isProvideCar && StringUtils.isEmpty(carBrandPresenter.content)) { // 验证汽车品牌
            CommonAlertDialog.Builder().setContent2("请填写汽车品牌后发布服务").setSingleButtonText("去填写").setSingleButtonListener {
                carBrandPresenter.setFocusable(true)
            }.build().showDialog()
        } else if (StringUtils.isEmpty(sparringDescPresenter.content) && sparringData!!.isProvideCar
                && StringUtils.isEmpty(carBrandPresenter.content)) { // 验证陪练服务简介
            CommonAlertDialog.Builder().setContent2("请填写陪练服务后发布服务").setSingleButtonText("去填写").setSingleButtonListener {
                openIntroEditor()
            }.build().showDialog()
        } else if (sparringData != null && StringUtils.isEmpty(sparringData!!.introduction)) {
            CommonAlertDialog.Builder().setContent2("请填写陪练服务简介").setSingleButtonText("去填写").setSingleButtonListener {
                openIntroEditor()
            }.build().showDialog()
        } else {
            return true
        }

        return false
    }

    private fun showTeachTypeDialog() {
        val items = ArrayList<String>()
        items.add("科二陪练")
        items.add("科三陪练")
        items.add("拿本上路陪练")

        val checked = BooleanArray(3)
        // Each option starts checked when its label appears in the current row text, so reopening
        // the dialog shows the previous choice.
        checked[0] = fieldSubjectTypePresenter.content!!.contains("科二陪练")
        checked[1] = fieldSubjectTypePresenter.content!!.contains("科三陪练")
        checked[2] = fieldSubjectTypePresenter.content!!.contains("拿本上路陪练")

        // selected starts from the pre-checked options. Each tap adds the tapped item if it is
        // absent and removes it if present, so new picks join the end of the list in tap order.
        val selected = ArrayList(items.filterIndexed { index, _ -> checked[index] })
        val sb = StringBuilder()
        val sbSlash = StringBuilder()
        AlertDialog.Builder(context!!)
                .setTitle("教学类型")
                .setMultiChoiceItems(items.toTypedArray<CharSequence>(), checked) { _, which, isChecked ->
                    if (!selected.contains(items[which])) {
                        selected.add(items[which])
                    } else {
                        selected.remove(items[which])
                    }
                }
                .setPositiveButton("确定") { _, _ ->
                    for (trainField in selected) {
                        if (sbSlash.isNotEmpty()) {
                            sbSlash.append("/")
                            sb.append("、")
                        }
                        sbSlash.append(trainField)
                        sb.append(trainField)
                    }
                    fieldSubjectTypePresenter.setContent(sb.toString())
                    if (sparringData == null)
                        sparringData = CoachSparring()
                    // Stores the "/"-joined text; the "、"-joined text is only displayed.
                    sparringData!!.type = sbSlash.toString()
                }
                .setNegativeButton("取消", null)
                .show()
    }


    /**
     * 陪练车型
     */
    private fun showTrainingCarTypeDialog() {
        val items = ArrayList<String>()
        items.add("自动挡")
        items.add("手动挡")

        // Uses the same pre-check, toggle and join steps as showTeachTypeDialog over the two gear
        // options, but writes carType instead of type.
        val checked = BooleanArray(2)
        checked[0] = sparringLicenseTypePresenter.content!!.contains("自动挡")
        checked[1] = sparringLicenseTypePresenter.content!!.contains("手动挡")

        val selected = ArrayList(items.filterIndexed { index, _ -> checked[index] })
        val sb = StringBuilder()
        val sbSlash = StringBuilder()
        AlertDialog.Builder(context!!)
                .setTitle("陪练车型")
                .setMultiChoiceItems(items.toTypedArray<CharSequence>(), checked) { _, which, isChecked ->
                    if (!selected.contains(items[which])) {
                        selected.add(items[which])
                    } else {
                        selected.remove(items[which])
                    }
                }
                .setPositiveButton("确定") { _, _ ->
                    for (carType in selected) {
                        if (sbSlash.isNotEmpty()) {
                            sbSlash.append("/")
                            sb.append("、")
                        }
                        sbSlash.append(carType)
                        sb.append(carType)
                    }
                    sparringLicenseTypePresenter.setContent(sb.toString())
                    if (sparringData == null)
                        sparringData = CoachSparring()
                    sparringData!!.carType = sbSlash.toString()
                }
                .setNegativeButton("取消", null)
                .show()
    }

    private fun showAffordCarDialog() {
        val items = ArrayList<String>()
        items.add("是")
        items.add("否")

        // The second option is preselected when there is no record or the record says no car is
        // provided. The first option is preselected only when a car is provided.
        var checkedItems = 1
        if (sparringData == null) {
            checkedItems = 1
        } else if (sparringData!!.isProvideCar) {
            checkedItems = 0
        } else if (!sparringData!!.isProvideCar) {
            checkedItems = 1
        }

        AlertDialog.Builder(context!!)
                .setTitle("是否提供陪练车")
                .setSingleChoiceItems(items.toTypedArray<CharSequence>(), checkedItems) { diaglog, which ->
                    affordCarPresenter.setContent(items[which])
                    if (sparringData == null)
                        sparringData = CoachSparring()
                    // Picking the first option sets isProvideCar and reveals the brand row. The
                    // dialog closes on the first tap, with no confirm step, so each pick takes
                    // effect immediately.
                    sparringData!!.isProvideCar = which == 0
                    if (which == 0) {
                        carBrandView.visibility = View.VISIBLE
                    } else {
                        carBrandView.visibility = View.GONE
                    }

                    diaglog.dismiss()
                }.show()
    }

    private fun updateContentVisibility(isChecked: Boolean) {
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

    private fun openIntroEditor() {
        var intro: String? = null
        // Passes the saved intro only when it is non-empty and passes null otherwise, so the
        // editor opens blank for a new service.
        if (null != sparringData) {
            if (StringUtils.isNotEmpty(sparringData!!.introduction))
                intro = sparringData!!.introduction
        }

        // The editor is started from CallalinConfig's current activity rather than this fragment.
        // The request code lets onActivityResult recognise the edited text when it comes back.
        EditIntroActivity.start(CallalinConfig.getCurrentActivity(), requestCodeEditIntro, "陪练服务简介", intro)
    }

    /**
     * Reads as empty only when the switch is on, all three text inputs are blank, and there is
     * either no record or the record reports isEmpty. With the switch off it is always false.
     */
    val isSparringDataEmpty: Boolean
        get() = if (!sparringServiceCheckBox.isChecked) {
            false
        } else if (StringUtils.isNotEmpty(sparringPricePresenter.content)) {
            false
        } else if (StringUtils.isNotEmpty(minTimePresenter.content)) {
            false
        } else if (StringUtils.isNotEmpty(carBrandPresenter.content)) {
            false
        } else {
            if (sparringData == null) true else sparringData!!.isEmpty
        }

    /**
     * Not a pure read: each non-blank input is written into sparringData before the comparison, so
     * calling this leaves those values applied to the working copy. With no record, any typed
     * input counts as a change. Otherwise the result is the equals comparison against
     * originalSparringData, and it is always false while the switch is off.
     */
    val isDataChanged: Boolean
        get() {
            if (!sparringServiceCheckBox.isChecked) {
                return false
            }
            if (!StringUtils.isEmpty(sparringPricePresenter.content)) {
                if (sparringData == null) {
                    return true
                } else {
                    sparringData!!.price = Integer.valueOf(sparringPricePresenter.content)
                }
            }
            if (!StringUtils.isEmpty(minTimePresenter.content)) {
                if (sparringData == null) {
                    return true
                } else {
                    sparringData!!.trainingTime = Integer.valueOf(minTimePresenter.content)
                }
            }
            if (!StringUtils.isEmpty(carBrandPresenter.content)) {
                if (sparringData == null) {
                    return true
                } else {
                    sparringData!!.carBrand = carBrandPresenter.content
                }
            }

            return sparringData != null && originalSparringData != sparringData
        }

    /**
     * Changes only the save button's visibility. The switch, the form container and validation are
     * left as they are.
     */
    fun showSaveButton() {
        saveButton.visibility = View.VISIBLE
    }

    fun hideSaveButton() {
        saveButton.visibility = View.GONE
    }

    companion object {
        /**
         * Shared by openIntroEditor and onActivityResult so that the editor's result can be
         * matched to the intro row.
         */
        const val requestCodeEditIntro = 523
    }
}
