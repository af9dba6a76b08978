/*
 * Provides a screen for editing a coach's training field: its name, subject type, photos and
 * address. On inflation the fragment finds its views, wraps each in a presenter, binds the
 * presenters' label models and attaches listeners, in that order, because each step uses fields
 * set by the one before. It then loads the coach's basic info in the background and shows any
 * non-empty values. The subject dialog and the location result write straight into coachBasicInfo,
 * while the name is copied in only at save time. Photos are edited in another activity, and
 * returning from it reloads the info so the photo label can be refreshed.
 */
package cn.callalin.android.mars.refactor.business.coach.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.coach.RefreshCoachInfoManager
import cn.callalin.android.mars.refactor.business.coach.http.CoachApi
import cn.callalin.android.mars.refactor.business.coach.mvp.model.CoachBasicInfoModel
import cn.callalin.android.mars.refactor.business.microschool.activity.TrainingGroundPhotoActivity
import cn.callalin.android.mars.refactor.business.microschool.fragment.TrainingGroundPhotoFragment
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.InputTypeItemModel
import cn.callalin.android.mars.refactor.common.model.SelectTypeItemModel
import cn.callalin.android.mars.refactor.common.presenter.InputTypeItemPresenter
import cn.callalin.android.mars.refactor.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.refactor.common.view.InputTypeItemView
import cn.callalin.android.mars.refactor.common.view.SelectTypeItemView
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity

import com.baidu.mapapi.search.core.PoiInfo

import org.jetbrains.anko.onClick

/**
 * Keeps the edited state in one nullable coachBasicInfo model, which is sent whole to
 * updateTrainFieldInfo when the user saves.
 */
class EditTrainFieldInfoFragment : MarsAsyncLoadFragment() {

    private lateinit var fieldNameView: InputTypeItemView
    private lateinit var subjectTypeView: SelectTypeItemView
    private lateinit var fieldPhotosView: SelectTypeItemView
    private lateinit var fieldAddressView: SelectTypeItemView
    private lateinit var saveButton: TextView
    /**
     * Stays null until the load returns a model or until a subject, address or save handler
     * creates an empty CoachBasicInfoModel, so every writer checks for null first.
     */
    private var coachBasicInfo: CoachBasicInfoModel? = null

    private lateinit var fieldNamePresenter: InputTypeItemPresenter
    private lateinit var subjectTypePresenter: SelectTypeItemPresenter
    private lateinit var fieldPhotosPresenter: SelectTypeItemPresenter
    private lateinit var fieldAddressPresenter: SelectTypeItemPresenter

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_coach_edit_train_field_info
    }

    /**
     * The load starts last, so the presenters are already bound when populateViews fills them.
     */
    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        initView()
        initPresenters()
        setupItemModels()
        initListeners()
        loadFieldData()
    }

    // ========== 初始化 ==========

    private fun initView() {
        fieldNameView = view?.findViewById(R.id.field_name) as InputTypeItemView
        subjectTypeView = view?.findViewById(R.id.field_subject_type) as SelectTypeItemView
        fieldPhotosView = view?.findViewById(R.id.field_photos) as SelectTypeItemView
        fieldAddressView = view?.findViewById(R.id.field_address) as SelectTypeItemView
        saveButton = view?.findViewById(R.id.save_button) as TextView
    }

    private fun initPresenters() {
        fieldNamePresenter = InputTypeItemPresenter(fieldNameView)
        subjectTypePresenter = SelectTypeItemPresenter(subjectTypeView)
        fieldPhotosPresenter = SelectTypeItemPresenter(fieldPhotosView)
        fieldAddressPresenter = SelectTypeItemPresenter(fieldAddressView)
    }

    private fun setupItemModels() {
        fieldNamePresenter.bindModel(InputTypeItemModel(
                "训练场名称", null, false, 15, "3-15个字，如幸福路训练场"))
        subjectTypePresenter.bindModel(SelectTypeItemModel("训练场科目类型"))
        fieldPhotosPresenter.bindModel(SelectTypeItemModel("训练场图片", "未添加"))
        fieldAddressPresenter.bindModel(SelectTypeItemModel("训练场地址"))
    }

    private fun initListeners() {
        // 科目选择
        subjectTypeView.onClick {
            val subjects = arrayOf<CharSequence>("科目二", "科目三", "科目二和科目三")
            // With no model loaded, the dialog opens with the first item preselected.
            val initSelectIndex = coachBasicInfo?.let { toSelectionIndex(it.subjects) } ?: 0
            AlertDialog.Builder(context!!)
                    .setSingleChoiceItems(subjects, initSelectIndex) { dialog, which ->
                        if (coachBasicInfo == null) coachBasicInfo = CoachBasicInfoModel()
                        if (coachBasicInfo!!.subjects == null) coachBasicInfo!!.subjects = ArrayList()
                        // Clearing first makes each choice replace the earlier one rather than add
                        // to it. The dialog index maps to the list as follows: 0 gives TWO, 1
                        // gives THREE, and 2 gives both.
                        coachBasicInfo?.subjects?.clear()
                        when (which) {
                            0 -> coachBasicInfo?.subjects?.add(Subject.TWO.subject)
                            1 -> coachBasicInfo?.subjects?.add(Subject.THREE.subject)
                            2 -> {
                                coachBasicInfo?.subjects?.add(Subject.TWO.subject)
                                coachBasicInfo?.subjects?.add(Subject.THREE.subject)
                            }
                        }
                        // The label is rebuilt from the stored list rather than the dialog text,
                        // so it uses each Subject's subjectName.
                        subjectTypePresenter.setContent(toSubjectNames(coachBasicInfo?.subjects))
                        dialog.dismiss()
                    }
                    .setTitle("科目")
                    .show()
        }

        // 训练场地址
        fieldAddressView.onClick {
            val user = MarsUserManager.getInstance().user
            // Passes the user's city name, which may be null, to the search screen. The result
            // comes back to onActivityResult under LOCATION_REQUEST_CODE.
            LocationSearchActivity.launchForResult(this@EditTrainFieldInfoFragment, user?.cityName, LOCATION_REQUEST_CODE)
        }

        // 训练场图片
        fieldPhotosView.onClick {
            // The photo screen receives the loaded trainFieldId, or 0 when no model exists yet.
            if (coachBasicInfo != null) {
                TrainingGroundPhotoActivity.launch(
                        CallalinConfig.getCurrentActivity(),
                        PHOTO_REQUEST_CODE,
                        TrainingGroundPhotoFragment.getPhotoType(),
                        coachBasicInfo!!.trainFieldId,
                        false)
            } else {
                TrainingGroundPhotoActivity.launch(
                        CallalinConfig.getCurrentActivity(),
                        PHOTO_REQUEST_CODE,
                        TrainingGroundPhotoFragment.getPhotoType(),
                        0,
                        false)
            }
        }

        // 保存按钮
        saveButton.onClick {
            save()
        }
    }

    // ========== 生命周期 ==========

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 训练场图片添加完成后, 刷新图片显示
        if (requestCode == PHOTO_REQUEST_CODE) {
            // This runs for any result code, because photos may have changed even if the photo
            // screen did not return RESULT_OK. Only the photo label is updated from the reloaded
            // model; coachBasicInfo itself is left untouched.
            runInBackground(this,
                    callable = {
                        CoachApi().loadCoachBasicInfo()
                    },
                    callback = { model: CoachBasicInfoModel? ->
                        if (model != null) {
                            // If the reload fails and the model is null, the label keeps its
                            // current text.
                            if (model.isHasImage) {
                                fieldPhotosPresenter.setContent("已添加")
                            } else {
                                fieldPhotosPresenter.setContent("")
                            }
                        }
                    })
        }

        // 地址更新完成后, 显示更新后的地址
        if (resultCode == Activity.RESULT_OK && requestCode == LOCATION_REQUEST_CODE) {
            // This is reached only with RESULT_OK, when the search screen supplies the extra. A
            // POI without a location is ignored.
            val poiInfo = data!!.getParcelableExtra<PoiInfo>("location_search_result")
            if (poiInfo != null && poiInfo.location != null) {
                if (coachBasicInfo == null) coachBasicInfo = CoachBasicInfoModel()
                coachBasicInfo!!.longitude = poiInfo.location.longitude
                coachBasicInfo!!.latitude = poiInfo.location.latitude
                // The address and the name are joined with no separator. For example, address "A路"
                // and name "B场" are stored and shown as "A路B场".
                coachBasicInfo!!.trainFieldAddress = poiInfo.address + poiInfo.name
                fieldAddressPresenter.setContent(poiInfo.address + poiInfo.name)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks for a coach info refresh whenever the fragment is destroyed, whether or not a save
        // succeeded.
        RefreshCoachInfoManager.getInstance().notifyRefresh()
    }

    // ========== 数据加载 ==========

    private fun loadFieldData() {
        // Shows a loading dialog while the request runs. An error only shows a toast, leaving the
        // placeholders from setupItemModels in place.
        runInBackgroundWithError(this,
                callable = {
                    CoachApi().loadCoachBasicInfo()
                },
                callback = { info: CoachBasicInfoModel? ->
                    if (info != null) {
                        coachBasicInfo = info
                        // Only non-empty fields overwrite the placeholder content, so a field with
                        // no data keeps labels such as "未添加".
                        populateViews(info)
                    }
                },
                errorCallback = { _: Int, msg: String? ->
                    ToastUtils.showToast(msg)
                },
                showLoadingDialog = true)
    }

    /**
     * 根据已存在的值更新View
     */
    private fun populateViews(info: CoachBasicInfoModel) {
        // 名称
        if (StringUtils.isNotEmpty(info.trainFieldName)) {
            // Shows the saved name in the input so that validateName and applyNameToCoachInfo read
            // it back if the user leaves it unchanged.
            fieldNamePresenter.setContent(info.trainFieldName)
        }
        // 科目
        if (CollectionUtils.isNotEmpty(info.subjects)) {
            subjectTypePresenter.setContent(toSubjectNames(info.subjects))
        }
        // 图片
        if (info.isHasImage) {
            fieldPhotosPresenter.setContent("已添加")
        }
        // 地址
        if (StringUtils.isNotEmpty(info.trainFieldAddress)) {
            fieldAddressPresenter.setContent(info.trainFieldAddress)
        }
    }

    // ========== 辅助方法 ==========

    private fun toSelectionIndex(subjects: MutableList<Int>?): Int {
        if (subjects == null) return 0
        if (CollectionUtils.isEmpty(subjects)) return 0
        // Returns the dialog index for the stored list: both subjects give 2, only TWO gives 0 and
        // only THREE gives 1. An empty or unrecognised list also gives 0.
        if (subjects.contains(Subject.TWO.subject) && subjects.contains(Subject.THREE.subject)) {
            return 2
        } else if (subjects.contains(Subject.TWO.subject)) {
            return 0
        } else if (subjects.contains(Subject.THREE.subject)) {
            return 1
        }
        return 0
    }

    private fun toSubjectNames(subjects: MutableList<Int>?): String {
        // Builds the label in list order and puts a space before every name, so the result starts
        // with a space. Values other than TWO and THREE are skipped, and an empty or null list
        // gives "".
        var content = ""
        if (!CollectionUtils.isEmpty(subjects) && subjects != null) {
            for (subjectInt in subjects) {
                if (subjectInt == Subject.TWO.subject) {
                    content = "$content ${Subject.TWO.subjectName}"
                } else if (subjectInt == Subject.THREE.subject) {
                    content = "$content ${Subject.THREE.subjectName}"
                }
            }
        }
        return content
    }

    // ========== 保存（调API） ==========

    private fun save() {
        // Stops before any network call if the name is invalid. The other fields are not checked,
        // so they may still be unset when the request is sent.
        if (!validateName()) return
        applyNameToCoachInfo()
        // Reads coachBasicInfo as it stands after applyNameToCoachInfo, including any subject or
        // address edits made since the load.
        runInBackgroundWithError(this,
                callable = {
                    CoachApi().updateTrainFieldInfo(coachBasicInfo)
                },
                callback = { success: Boolean ->
                    if (success) {
                        ToastUtils.showToast("保存成功")
                        MarsUserManager.getInstance().refreshUserAsync()
                        // The user is refreshed before the activity is finished. The activity
                        // finished is whichever one CallalinConfig reports as current.
                        CallalinConfig.getCurrentActivity().finish()
                    } else {
                        ToastUtils.showToast("保存失败，请重试")
                    }
                },
                errorCallback = { _: Int, msg: String? ->
                    ToastUtils.showToast(msg)
                },
                showLoadingDialog = true)
    }

    private fun validateName(): Boolean {
        // The presenter content is the text currently in the name input.
        if (StringUtils.isEmpty(fieldNamePresenter.content)) {
            ToastUtils.showToast("训练场名称不能为空")
            return false
        }
        // Counts characters, so "AB" is rejected and "ABC" passes. No upper length is checked
        // here.
        if (fieldNamePresenter.content!!.length < 3) {
            ToastUtils.showToast("训练场名称不能少于3个字")
            return false
        }
        return true
    }

    private fun applyNameToCoachInfo() {
        // Creates the model if none exists, so a save made before the load returns still sends the
        // name.
        if (StringUtils.isNotEmpty(fieldNamePresenter.content)) {
            if (coachBasicInfo == null) coachBasicInfo = CoachBasicInfoModel()
            coachBasicInfo!!.trainFieldName = fieldNamePresenter.content
        }
    }

    /**
     * Public, so the host can toggle the save button. It must be called after onInflated, because
     * saveButton is lateinit.
     */
    fun showSaveButton() {
        saveButton.visibility = View.VISIBLE
    }

    fun hideSaveButton() {
        saveButton.visibility = View.GONE
    }

    /**
     * These two request codes tell the results apart in onActivityResult. The photo code reloads
     * the info on any result, while the location code is handled only on RESULT_OK.
     */
    companion object {
        private const val PHOTO_REQUEST_CODE = 342
        private const val LOCATION_REQUEST_CODE = 1986
    }

}
