/*
 * Shows and saves a coach's training field form with three parts: name, subject type and address.
 * On creation it finds the views, wraps each in a presenter, binds labels, wires listeners and
 * fetches the current basic info from CoachApi; a non-null reply becomes coachBasicInfo and fills
 * the form. The subject dialog and the location search result both write into coachBasicInfo,
 * creating it if nothing has loaded yet, while the name is copied in only at save time after
 * validation. Saving sends the whole model to updateCoachTrainInfo and finishes the host activity
 * on success.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.fragment

import android.app.Activity
import android.content.DialogInterface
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
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.microschool.coach.RefreshCoachInfoManager
import cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.CoachBasicInfoModel
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.model.InputTypeItemModel
import cn.callalin.android.mars.coach.common.model.SelectTypeItemModel
import cn.callalin.android.mars.coach.common.presenter.InputTypeItemPresenter
import cn.callalin.android.mars.coach.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.coach.common.view.InputTypeItemView
import cn.callalin.android.mars.coach.common.view.SelectTypeItemView
import cn.callalin.android.mars.core.kt.httpRequest
import cn.callalin.android.mars.common.activity.LocationSearchActivity
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

import com.baidu.mapapi.search.core.PoiInfo

import org.jetbrains.anko.onClick

class EditTrainFieldInfoFragment(): MarsNoneLoadFragment() {
    private lateinit var fieldName: InputTypeItemView

    private lateinit var subjectType: SelectTypeItemView

    private lateinit var fieldAddress: SelectTypeItemView

    private lateinit var fieldNamePresenter: InputTypeItemPresenter

    private lateinit var subjectTypePresenter: SelectTypeItemPresenter

    private lateinit var fieldAddressPresenter: SelectTypeItemPresenter

    /**
     * Shared model behind the form, null until the load reply arrives or the user edits something;
     * every writer creates it on demand before setting fields.
     */
    private var coachBasicInfo: CoachBasicInfoModel? = null

    private lateinit var saveButton: TextView

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_coach_edit_train_field_info
    }

    /**
     * The order matters: presenters need the views found by initView, and listeners and the load
     * reply call setContent on presenters that must already be created and bound.
     */
    override fun onContentViewCreated(contentView: View, bundle: Bundle?) {
        super.onContentViewCreated(contentView, bundle)
        initView()
        createPresenters()
        bindPresenterModels()
        initListener()
        loadFieldData()
    }

    private fun initView() {
        // If view is null or the id is missing, the cast of null throws instead of leaving the
        // lateinit field unset.
        fieldName = view?.findViewById(R.id.field_name) as InputTypeItemView
        subjectType = view?.findViewById(R.id.field_subject_type) as SelectTypeItemView
        fieldAddress = view?.findViewById(R.id.field_address) as SelectTypeItemView
        saveButton = view?.findViewById(R.id.save_button) as TextView
    }

    private fun createPresenters() {
        fieldNamePresenter = InputTypeItemPresenter(fieldName)
        subjectTypePresenter = SelectTypeItemPresenter(subjectType)
        fieldAddressPresenter = SelectTypeItemPresenter(fieldAddress)
    }

    private fun bindPresenterModels() {
        // The hint text's lower limit of 3 matches the minimum that validateInput enforces.
        fieldNamePresenter.bind(
                InputTypeItemModel(
                        "训练场名称",
                        null,
                        false,
                        15,
                        "3-15个字，如幸福路训练场"
                )
        )

        subjectTypePresenter.bind(SelectTypeItemModel("训练场科目类型"))
        fieldAddressPresenter.bind(SelectTypeItemModel("训练场地址"))
    }

    private fun initListener() {
        subjectType.onClick {
            val items = arrayOf<CharSequence?>("科目二", "科目三", "科目二和科目三")
            // Preselects the choice matching the current model, e.g. subjects [TWO, THREE]
            // preselect index 2; with no model it falls back to 0.
            val defaultIndex = computeSubjectIndex(coachBasicInfo?.subjects)
            AlertDialog.Builder(context!!)
                    .setSingleChoiceItems(
                            items,
                            defaultIndex,
                            object : DialogInterface.OnClickListener {
                                override fun onClick(di: DialogInterface?, which: Int) {
                                    if (coachBasicInfo == null) {
                                        coachBasicInfo = CoachBasicInfoModel()
                                    }

                                    if (coachBasicInfo?.subjects == null) {
                                        coachBasicInfo?.subjects = ArrayList<Int>()
                                    }
                                    // Clearing first makes a new choice replace the list, so
                                    // picking "both" after "two" gives [TWO, THREE] rather than
                                    // [TWO, TWO, THREE].
                                    coachBasicInfo?.subjects?.clear()

                                    // The which values follow the order of the items array above,
                                    // the same mapping computeSubjectIndex uses in reverse.
                                    when (which) {
                                        0 -> {
                                            coachBasicInfo?.subjects?.add(Subject.TWO.subject)
                                        }

                                        1 -> {
                                            coachBasicInfo?.subjects?.add(Subject.THREE.subject)
                                        }

                                        2 -> {
                                            coachBasicInfo?.subjects?.add(Subject.TWO.subject)
                                            coachBasicInfo?.subjects?.add(Subject.THREE.subject)
                                        }
                                    }

                                    // Dismissing here makes the single-choice dialog close on the
                                    // first tap, after the label has been redrawn from the updated
                                    // list.
                                    subjectTypePresenter.setContent(formatSubjects(coachBasicInfo?.subjects))
                                    di?.dismiss()
                                }
                            }
                    )
                    .setTitle("科目")
                    .show()
        }

        fieldAddress.onClick {
            // The user's city name is passed as is and may be null when no user is loaded; the
            // result comes back through onActivityResult.
            LocationSearchActivity.launchFromFragment(
                    this@EditTrainFieldInfoFragment,
                    MarsUserManager.getInstance().marsUser?.cityName,
                    REQUEST_CODE_LOCATION
            )
        }

        saveButton.onClick { save() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored; an OK result is assumed to carry
        // an Intent because of the !!.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOCATION) {
            val poiInfo = data!!.getParcelableExtra<PoiInfo?>("location_search_result")
            // A result without coordinates is dropped, leaving the model and the label unchanged.
            if (poiInfo != null && poiInfo.location != null) {
                if (coachBasicInfo == null) {
                    coachBasicInfo = CoachBasicInfoModel()
                }

                coachBasicInfo?.longitude = poiInfo.location.longitude
                coachBasicInfo?.latitude = poiInfo.location.latitude
                // Address and name are joined with no separator, and the same string is both
                // stored and shown.
                coachBasicInfo?.trainFieldAddress = poiInfo.address + poiInfo.name
                fieldAddressPresenter.setContent(poiInfo.address + poiInfo.name)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whether or not anything was saved.
        RefreshCoachInfoManager.newInstance().notifyRefresh()
    }

    private fun loadFieldData() {
        // A non-null reply replaces coachBasicInfo wholesale, so a subject or address picked
        // before it arrives is overwritten; a null reply leaves the form and model as they are.
        httpRequest(
                { CoachApi().getAdminCoachBasicInfo() },
                { model ->
                    if (model != null) {
                        coachBasicInfo = model
                        fillForm(model)
                    }
                },
                { code, msg -> ToastUtils.showToast(msg) },
                true,
                false
        )
    }

    /**
     * Each field is filled only when the server value is non-empty, so blank values leave the
     * presenter's current content in place.
     */
    private fun fillForm(model: CoachBasicInfoModel?) {
        if (model != null) {
            if (StringUtils.isNotEmpty(model.trainFieldName)) {
                fieldNamePresenter.setContent(model.trainFieldName)
            }
            if (CollectionUtils.isNotEmpty(model.subjects)) {
                subjectTypePresenter.setContent(formatSubjects(model.subjects))
            }
            if (StringUtils.isNotEmpty(model.trainFieldAddress)) {
                fieldAddressPresenter.setContent(model.trainFieldAddress)
            }
        }
    }

    // Index of the dialog choice: 0 = subject two, 1 = subject three, 2 = both
    private fun computeSubjectIndex(subjects: List<Int>?): Int {
        // Null, empty and unrecognised lists all map to 0; e.g. [THREE] gives 1.
        if (subjects == null) {
            return 0
        }

        if (CollectionUtils.isEmpty(subjects)) {
            return 0
        }

        // This check must come before the single-subject ones, or [TWO, THREE] would match the TWO
        // check and return 0.
        if (subjects.contains(Subject.TWO.subject) && subjects.contains(Subject.THREE.subject)) {
            return 2
        }

        if (subjects.contains(Subject.TWO.subject)) {
            return 0
        }

        if (subjects.contains(Subject.THREE.subject)) {
            return 1
        }

        return 0
    }

    private fun formatSubjects(subjects: List<Int>?): String {
        // Each recognised code adds a space before its name, so the text starts with a space;
        // unknown codes are skipped and null or empty input gives "".
        var result = ""
        if (!CollectionUtils.isEmpty(subjects) && subjects != null) {
            for (subject in subjects) {
                if (subject == Subject.TWO.subject) {
                    result = result + " " + Subject.TWO.subjectName
                } else if (subject == Subject.THREE.subject) {
                    result = result + " " + Subject.THREE.subjectName
                }
            }
        }
        return result
    }

    private fun save() {
        // Invalid input only shows a toast; nothing is sent.
        if (validateInput()) {
            // Name edits are not tracked elsewhere, so the current text is copied into the model
            // right before the request. Because validation has just required a non-empty name,
            // this also creates coachBasicInfo if it was still null.
            applyFieldName()
            httpRequest(
                    { CoachApi().updateCoachTrainInfo(coachBasicInfo) },
                    { success ->
                        if (success) {
                            ToastUtils.showToast("保存成功")
                            // Reloads the user on success so other screens see the new field data.
                            MarsUserManager.getInstance().refreshUser()
                            // Closes the activity hosting this fragment, if it is still
                            // attached.
                            activity?.finish()
                        } else {
                            // A false reply means the server refused; request errors go to the
                            // error callback and show its message instead.
                            ToastUtils.showToast("保存失败，请重试")
                        }
                    },
                    { code, msg -> ToastUtils.showToast(msg) },
                    true,
                    false
            )
        }
    }

    private fun validateInput(): Boolean {
        if (StringUtils.isEmpty(fieldNamePresenter.getContent())) {
            ToastUtils.showToast("训练场名称不能为空")
            return false
        }

        // Length counts UTF-16 chars, so a two-character name is rejected and three passes; no
        // upper bound is checked here.
        if (fieldNamePresenter.getContent()!!.length < 3) {
            ToastUtils.showToast("训练场名称不能少于3个字")
            return false
        }

        return true
    }

    private fun applyFieldName() {
        if (StringUtils.isNotEmpty(fieldNamePresenter.content)) {
            if (coachBasicInfo == null) {
                coachBasicInfo = CoachBasicInfoModel()
            }
            coachBasicInfo?.trainFieldName = fieldNamePresenter.content
        }
    }

    /**
     * Both visibility methods touch the lateinit saveButton, so calling them before
     * onContentViewCreated throws.
     */
    fun showSaveButton() {
        saveButton.setVisibility(View.VISIBLE)
    }

    fun hideSaveButton() {
        saveButton.setVisibility(View.GONE)
    }

    companion object {
        /**
         * Matched in onActivityResult to pick out the location search result.
         */
        private const val REQUEST_CODE_LOCATION = 1986
    }
}
