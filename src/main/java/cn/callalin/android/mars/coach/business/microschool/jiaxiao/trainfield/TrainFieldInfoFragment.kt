/*
 * Lets a coach edit a training field's name, subject type and address, then save them. On
 * inflation, the views are looked up, wrapped in presenters, given their labels and wired to click
 * handlers, and then the current info is fetched. A single nullable model is the shared state. The
 * subject dialog, the location-search result and the name input all write into it, each creating
 * it if it is still null. Save sends it after validation. Loaded data is merged with anything the
 * user picked before the fetch returned, so a slow load does not lose those choices.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.trainfield

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.microschool.coach.RefreshCoachInfoManager
import cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.CoachBasicInfoModel
import cn.callalin.android.mars.coach.common.model.InputTypeItemModel
import cn.callalin.android.mars.coach.common.model.SelectTypeItemModel
import cn.callalin.android.mars.coach.common.presenter.InputTypeItemPresenter
import cn.callalin.android.mars.coach.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.view.InputTypeItemView
import cn.callalin.android.mars.coach.common.view.SelectTypeItemView
import cn.callalin.android.mars.common.activity.LocationSearchActivity
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

import com.baidu.mapapi.search.core.PoiInfo

import java.util.ArrayList

import ui.onClick

class TrainFieldInfoFragment : MarsNoneLoadFragment() {
    lateinit var fieldName: InputTypeItemView
    lateinit var fieldNamePresenter: InputTypeItemPresenter
    lateinit var subjectType: SelectTypeItemView
    lateinit var subjectTypePresenter: SelectTypeItemPresenter
    lateinit var fieldAddress: SelectTypeItemView
    lateinit var fieldAddressPresenter: SelectTypeItemPresenter
    lateinit var saveButton: TextView

    /**
     * Stays null until the load returns or the user picks something, and every writer creates it
     * on demand.
     */
    private var model: CoachBasicInfoModel? = null

    private fun loadFieldData() {
        // Fetches the coach's basic info behind a loading indicator. A null result leaves the
        // current model and views untouched, and an error only toasts its message.
        runWithErrorCallbackFragment(this,
            { CoachApi().adminCoachBasicInfo },
            { model: CoachBasicInfoModel? ->
                if (model != null) {
                    // Keep an address or subjects picked before the load returned.
                    val picked = this.model
                    // The address fields move together. Coordinates are copied only when a picked
                    // address name exists, so a place chosen while the request was in flight
                    // replaces the server's name and both coordinates as one set.
                    if (picked?.trainFieldAddress != null) {
                        model.longitude = picked.longitude
                        model.latitude = picked.latitude
                        model.trainFieldAddress = picked.trainFieldAddress
                    }
                    if (picked?.subjects != null) {
                        model.subjects = picked.subjects
                    }
                    // Replacing the model after the merge means later edits write into the fetched
                    // object, which keeps server fields such as the field name for save.
                    this.model = model
                    bindModel(model)
                }
            }, error = { errorCode: Int, errorMsg: String? ->
                ToastUtils.showToast(errorMsg)
            }, showLoading = true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK)
            return
        if (requestCode == FIELD_ADDRESS_REQUEST_CODE) {
            val poiInfo = data!!.getParcelableExtra<PoiInfo>("location_search_result")
            // A result without a place or without a location is dropped, and the model keeps its
            // previous address.
            if (poiInfo?.location != null) {
                if (model == null) {
                    model = CoachBasicInfoModel()
                }
                model!!.longitude = poiInfo.location.longitude
                model!!.latitude = poiInfo.location.latitude
                model!!.trainFieldAddress = poiInfo.name
                // Only the address text is refreshed here, so the shown name and subjects stay as
                // they are.
                fieldAddressPresenter.content = poiInfo.name
            }
        }
    }

    private fun initListener() {
        subjectType.onClick {
            // The order of these three labels must match the indices handled in the when below and
            // returned by subjectTypeOf.
            val list = listOf("科目二", "科目三", "科目二和科目三")
            // The pre-checked item comes from subjectTypeOf, so reopening the dialog shows the
            // current choice. With no subjects yet, the first item is checked.
            AlertDialog.Builder(context!!)
                .setSingleChoiceItems(list.toTypedArray<CharSequence>(), subjectTypeOf(model?.subjects), { di, which ->
                    if (model == null) {
                        model = CoachBasicInfoModel()
                    }
                    if (model!!.subjects == null) {
                        model!!.subjects = ArrayList<Int>()
                    }
                    // Clearing before adding makes each pick replace the previous one rather than
                    // accumulate. For example, choosing index 2 after index 0 leaves exactly TWO
                    // and THREE.
                    model?.subjects?.clear()
                    when (which) {
                        0 -> {
                            model?.subjects?.add(Subject.TWO.getSubject())
                        }
                        1 -> {
                            model?.subjects?.add(Subject.THREE.getSubject())
                        }
                        2 -> {
                            model?.subjects?.add(Subject.TWO.getSubject())
                            model?.subjects?.add(Subject.THREE.getSubject())
                        }
                    }
                    subjectTypePresenter.content = buildSubjectText(model?.subjects)
                    di.dismiss()
                }).setTitle("科目")
                .show()
        }
        fieldAddress.onClick {
            val user = MarsUserManager.getInstance().marsUser
            // The search is seeded with the current user's city name, which is null when there is
            // no user. The result returns through onActivityResult under
            // FIELD_ADDRESS_REQUEST_CODE.
            LocationSearchActivity.launchFromFragment(this, user?.cityName, FIELD_ADDRESS_REQUEST_CODE)
        }
        saveButton.onClick {
            save()
        }
    }

    private fun initPresenters() {
        fieldNamePresenter = InputTypeItemPresenter(fieldName)
        subjectTypePresenter = SelectTypeItemPresenter(subjectType)
        fieldAddressPresenter = SelectTypeItemPresenter(fieldAddress)
    }

    /**
     * Appends a space and the subject name for each recognised code, so non-empty text starts with
     * a space. For example, [TWO, THREE] gives " " + name of TWO + " " + name of THREE. Unknown
     * codes are skipped.
     */
    private fun buildSubjectText(list: List<Int>?): String {
        if (CollectionUtils.isEmpty(list)) {
            return ""
        }
        var content = ""
        list?.forEach {
            when {
                it == Subject.TWO.getSubject() -> {
                    content += " ${Subject.TWO.getSubjectName()}"
                }
                it == Subject.THREE.getSubject() -> {
                    content += " ${Subject.THREE.getSubjectName()}"
                }
            }
        }
        return content
    }

    /**
     * Maps the subject list back to a dialog index. Both subjects give 2 and only THREE gives 1.
     * Anything else gives 0, including null, empty, only TWO or unknown codes.
     */
    private fun subjectTypeOf(list: List<Int>?): Int {
        if (list == null) {
            return 0
        }
        if (CollectionUtils.isEmpty(list)) {
            return 0
        }
        return when {
            list.contains(Subject.TWO.getSubject()) && list.contains(Subject.THREE.getSubject()) -> 2
            list.contains(Subject.TWO.getSubject()) -> 0
            list.contains(Subject.THREE.getSubject()) -> 1
            else -> 0
        }
    }

    /**
     * Only non-empty values overwrite the views, so a blank server field never clears what a
     * presenter already shows.
     */
    private fun bindModel(model: CoachBasicInfoModel?) {
        if (model == null) {
            return
        }
        if (StringUtils.isNotEmpty(model.trainFieldName)) {
            fieldNamePresenter.content = model.trainFieldName
        }
        if (CollectionUtils.isNotEmpty(model.subjects)) {
            subjectTypePresenter.content = buildSubjectText(model.subjects)
        }
        if (StringUtils.isNotEmpty(model.trainFieldAddress)) {
            fieldAddressPresenter.content = model.trainFieldAddress
        }
    }

    private fun initView() {
        // Each cast throws if the fragment has no view or the layout lacks the id, so this must
        // run after inflation.
        fieldName = view?.findViewById<View>(R.id.itv_train_field_name) as InputTypeItemView
        subjectType = view?.findViewById<View>(R.id.stv_train_subject_type) as SelectTypeItemView
        fieldAddress = view?.findViewById<View>(R.id.stv_train_subject_address) as SelectTypeItemView
        saveButton = view?.findViewById<View>(R.id.saveButton) as TextView
    }

    /**
     * An empty name input leaves any name already in the model unchanged.
     */
    private fun updateModelFromInput() {
        if (StringUtils.isNotEmpty(fieldNamePresenter.content)) {
            if (model == null) {
                model = CoachBasicInfoModel()
            }
            model!!.trainFieldName = fieldNamePresenter.content
        }
    }

    private fun bindPresenters() {
        // The 3-character minimum shown in this hint is enforced by validateInput.
        fieldNamePresenter.bind(InputTypeItemModel("训练场名称", null, false, 15, "3-15个字，如幸福路训练场"))
        subjectTypePresenter.bind(SelectTypeItemModel("训练场科目类型"))
        fieldAddressPresenter.bind(SelectTypeItemModel("训练场地址"))
    }

    /**
     * Rejects an empty name first, then one shorter than 3 characters, toasting the reason each
     * time. Length counts UTF-16 chars.
     */
    private fun validateInput(): Boolean {
        if (StringUtils.isEmpty(fieldNamePresenter.content)) {
            ToastUtils.showToast("训练场名称不能为空")
            return false
        }
        if (fieldNamePresenter.content!!.length < 3) {
            ToastUtils.showToast("训练场名称不能少于3个字")
            return false
        }
        return true
    }

    /**
     * Subjects and address are not checked. The model is sent with whatever the load and the
     * user's picks put into it.
     */
    private fun save() {
        if (!validateInput()) {
            return
        }
        updateModelFromInput()
        runWithErrorCallbackFragment(this, {
            CoachApi().updateCoachTrainInfo(model)
        }, { success ->
            if (success) {
                ToastUtils.showToast("保存成功")
                // On success the user is refreshed and the current activity is finished. A false
                // result keeps the screen open so the user can retry.
                MarsUserManager.getInstance().refreshUser()
                CallalinConfig.getCurrentActivity().finish()
            } else {
                ToastUtils.showToast("保存失败，请重试")
            }
        }, error = { errorCode: Int, errorMsg: String? ->
            ToastUtils.showToast(errorMsg)
        }, showLoading = true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Refresh listeners are notified on every destruction, whether or not a save happened.
        RefreshCoachInfoManager.newInstance().notifyRefresh()
    }

    /**
     * Both visibility toggles need saveButton assigned, so calling them before onInflated throws
     * UninitializedPropertyAccessException.
     */
    fun hideSaveButton() {
        saveButton.visibility = View.GONE
    }

    fun showSaveButton() {
        saveButton.visibility = View.VISIBLE
    }

    /**
     * The order matters. Presenters need the views from initView, bindPresenters and the listeners
     * need the presenters, and loadFieldData's callback binds into them.
     */
    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)
        initView()
        initPresenters()
        bindPresenters()
        initListener()
        loadFieldData()
    }

    override fun getContentLayout(): Int {
        return R.layout.mars_coach_microschool_train_field_info_view
    }

    companion object {
        /**
         * Links the location search launch to its result in onActivityResult.
         */
        const val FIELD_ADDRESS_REQUEST_CODE = 1986
    }
}
