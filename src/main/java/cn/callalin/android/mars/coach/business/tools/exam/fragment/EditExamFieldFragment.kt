/*
 * Lets the user create a new exam field or edit an existing one, setting its name, map location,
 * subjects, private or public type and photos. The factory methods put a Mode and, for editing,
 * the model into the arguments; onCreate reads them before onInflated binds the views, wires the
 * click handlers and fills them from the model. Picker screens report back through
 * onActivityResult: request 333 returns a JSON photo list and LOCATION_REQUEST_CODE returns a map
 * place, and both are stored in fields that saving reads later. Saving checks four required texts,
 * uploads the selected photos, builds a new model from the screen and sends it as a create or
 * update request, closing the activity on success.
 */
package cn.callalin.android.mars.coach.business.tools.exam.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.exam.ExamFieldDataOrmHelper
import cn.callalin.android.mars.coach.business.tools.exam.http.request.ExamFieldApi
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ManageFieldItemModel
import cn.callalin.android.mars.coach.business.tools.microschool.activity.TrainingGroundPhotoActivity
import cn.callalin.android.mars.coach.business.microschool.coach.http.data.PhotoPostData
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.core.kt.asyncRequest
import cn.callalin.android.mars.common.activity.LocationSearchActivity
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.mars.core.util.MarsImageUploader

import com.alibaba.fastjson.JSON
import com.baidu.mapapi.search.core.PoiInfo

import java.io.File
import java.io.Serializable

class EditExamFieldFragment : MarsNoneLoadFragment() {

    /**
     * Null in create mode. It is set in onCreate only when the arguments carry a
     * ManageFieldItemModel, and its id is used by refreshData, the photo screen and updateField.
     */
    private var examField: ManageFieldItemModel? = null
    /**
     * Stays CREATE if the arguments hold no Mode. EDIT must come with examField, because
     * uploadImagesAndSave dereferences it with !!.
     */
    private var mode: Mode = Mode.CREATE
    /**
     * Subject numbers counted from 1, so 1 to 4. They come from the model or the subject dialog;
     * showSubjectDialog indexes its check array with number minus 1, so any other value throws.
     */
    private val selectedSubjects = ArrayList<Int>()
    /**
     * Before saving, each url is a local file path. uploadImagesAndSave overwrites it with the
     * uploaded url and drops entries whose upload failed.
     */
    private val selectedPhotos = ArrayList<PhotoPostData>()

    // 页面控件
    private lateinit var fieldNameView: EditText
    private lateinit var fieldAddressView: TextView
    private lateinit var subjectTypeView: TextView
    private lateinit var fieldTypeView: TextView
    private lateinit var fieldPicturesView: TextView
    private lateinit var saveButton: TextView

    /**
     * These stay 0.0 until fillViews copies the model's coordinates or a location search result
     * arrives. Either way they go into the saved model unchanged.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var locationChanged = false

    enum class Mode : Serializable {
        CREATE,
        EDIT,
    }

    companion object {

        /**
         * Argument keys written by the factory methods below and read back in onCreate.
         */
        const val EXTRA_EXAM_FIELD = "__exam_field_"
        const val MODE = "__mode_"
        /**
         * Must match the request code that onActivityResult checks for the location search result.
         */
        private const val LOCATION_REQUEST_CODE = 1986

        /**
         * This is the only factory that pairs Mode.EDIT with a model, which the !! in
         * uploadImagesAndSave relies on.
         */
        fun newEditInstance(model: ManageFieldItemModel): EditExamFieldFragment {
            val fragment = EditExamFieldFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_EXAM_FIELD, model)
            bundle.putSerializable(MODE, Mode.EDIT)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * No model is stored, so examField stays null and the photo button opens the picker for a
         * result instead of the field's photo screen.
         */
        fun newCreateInstance(): EditExamFieldFragment {
            val fragment = EditExamFieldFragment()
            val bundle = Bundle()
            bundle.putSerializable(MODE, Mode.CREATE)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_edit_exam_field
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The is-checks skip values of another type and leave the defaults in place.
        arguments?.getSerializable(EXTRA_EXAM_FIELD)?.let {
            if (it is ManageFieldItemModel) {
                examField = it
            }
        }

        arguments?.getSerializable(MODE)?.let {
            if (it is Mode) {
                mode = it
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 333 is the request code passed to TrainingGroundPhotoActivity.startForResult in
        // initListeners. The extra holds a JSON array that is parsed into PhotoPostData and
        // replaces any earlier selection.
        if (resultCode == Activity.RESULT_OK && requestCode == 333) {
            if (data != null) {
                selectedPhotos.clear()
                selectedPhotos.addAll(
                        JSON.parseArray(
                                data.extras!!.get("__extra_image_list_selected__") as String,
                                PhotoPostData::class.java))
                if (CollectionUtils.isNotEmpty(selectedPhotos)) {
                    fieldPicturesView.text = "已添加"
                } else {
                    fieldPicturesView.text = "未添加"
                }
            } else {
                fieldPicturesView.text = "已添加"
            }
        }

        // resultCode is not checked here. Nothing changes unless data holds a PoiInfo with a
        // location; when it does, its coordinates and address replace the current ones.
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (data != null) {
                val poiInfo = data.getParcelableExtra<PoiInfo>("location_search_result")
                if (poiInfo != null && poiInfo.location != null) {
                    longitude = poiInfo.location.longitude
                    latitude = poiInfo.location.latitude
                    locationChanged = true
                    fieldAddressView.text = poiInfo.address
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (mode == Mode.EDIT && examField != null) {
            // Reloads on every resume in edit mode, so the image count changed on the photo screen
            // shows up on return. The user's unsaved edits stay.
            refreshData(examField!!.id)
        }
    }

    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)
        // Order matters: the lateinit views must be bound before the listeners and fillViews touch
        // them. In create mode fillViews does nothing because examField is null.
        initView()
        initListeners()
        fillViews(examField)
    }

    private fun initView() {
        fieldNameView = view?.findViewById<View>(R.id.field_name) as EditText
        fieldAddressView = view?.findViewById<View>(R.id.field_address) as TextView
        subjectTypeView = view?.findViewById<View>(R.id.subject_type) as TextView
        fieldTypeView = view?.findViewById<View>(R.id.field_type) as TextView
        fieldPicturesView = view?.findViewById<View>(R.id.field_pictures) as TextView
        saveButton = view?.findViewById<View>(com.zenranix.jiakao.android.kehuo.R.id.save) as TextView
    }

    private fun initListeners() {
        subjectTypeView.setOnClickListener {
            showSubjectDialog()
        }

        fieldTypeView.setOnClickListener {
            showFieldTypeDialog()
        }

        fieldPicturesView.setOnClickListener {
            // The selection is reset on each tap. In create mode the picker returns the new list
            // through request 333. In edit mode the photo screen gets the field id and returns no
            // result here, so onResume refreshes the added status instead.
            selectedPhotos.clear()
            if (examField == null) {
                TrainingGroundPhotoActivity.startForResult(CallalinConfig.getCurrentActivity(), 333, 1, 0, true)
            } else {
                TrainingGroundPhotoActivity.start(CallalinConfig.getCurrentActivity(), 1, examField!!.id)
            }
        }

        saveButton.setOnClickListener {
            save()
        }

        fieldAddressView.setOnClickListener {
            // Without a login the tap does nothing. The user's city name, which may be null, is
            // passed to the search.
            if (MarsUserManager.getInstance().isLogin()) {
                LocationSearchActivity.launchForResult(CallalinConfig.getCurrentActivity(), MarsUserManager.getInstance().marsUser?.cityName, LOCATION_REQUEST_CODE)
            }
        }
    }

    private fun fillViews(model: ManageFieldItemModel?) {
        if (model != null) {
            fieldNameView.setText(model.name, TextView.BufferType.NORMAL)
            // A place picked in the location search is kept over the model's once; the flag is
            // cleared here.
            if (!locationChanged) {
                fieldAddressView.text = model.address
                latitude = model.latitude
                longitude = model.longitude
            } else {
                locationChanged = false
            }
            // Subjects, type and photo status are turned into display text by
            // ExamFieldDataOrmHelper; save() later checks only that these texts are non-empty.
            subjectTypeView.text = ExamFieldDataOrmHelper.joinSubjectShortNames(model.subjects)
            fieldTypeView.text = ExamFieldDataOrmHelper.fieldTypeOf(model.isOwn)
            fieldPicturesView.text = ExamFieldDataOrmHelper.addedStatusText(model.imageCount)

            // The model's subjects are copied here so the dialog and save start from them.
            selectedSubjects.clear()
            selectedSubjects.addAll(model.subjects)
        }
    }

    private fun showSubjectDialog() {
        // 生成多选选择项
        val data = listOf(
                Subject.ONE.subjectName,
                Subject.TWO.subjectName,
                Subject.THREE.subjectName,
                Subject.FOUR.subjectName)
        // Example: selectedSubjects [1, 3] gives checked [true, false, true, false]. The listener
        // edits only this local array, so Cancel leaves selectedSubjects unchanged.
        val checked = booleanArrayOf(false, false, false, false)
        for (i in selectedSubjects.indices) {
            checked[selectedSubjects[i] - 1] = true
        }

        AlertDialog.Builder(context!!).setMultiChoiceItems(data.toTypedArray<CharSequence>(), checked) { _, which, isChecked -> checked[which] = isChecked }
                .setTitle("科目")
                .setPositiveButton("确认") { d, _ ->
                    selectedSubjects.clear()
                    // The list is rebuilt from the checks in index order, so it comes out sorted
                    // and without duplicates: checks at 0 and 2 give [1, 3].
                    for (i in checked.indices) {
                        if (checked[i]) {
                            selectedSubjects.add(i + 1)
                        }
                    }
                    // In create mode examField is null, so only selectedSubjects and the text
                    // change.
                    examField?.subjects = selectedSubjects
                    subjectTypeView.text = ExamFieldDataOrmHelper.joinSubjectShortNames(selectedSubjects)
                    d.dismiss()
                }
                .setNegativeButton("取消") { d, _ -> d.dismiss() }
                .show()
    }

    private fun showFieldTypeDialog() {
        // 生成单选选择项
        val data = listOf(ExamFieldDataOrmHelper.FieldType.PRIVATE_FIELD.type, ExamFieldDataOrmHelper.FieldType.PUBLIC_FIELD.type)

        // PUBLIC_FIELD is preselected only when the current text exactly equals its type string.
        // Otherwise index 0 is preselected, which includes the empty text of a new field. Picking
        // an item sets the text and closes the dialog at once, with no confirm step.
        AlertDialog.Builder(context!!).setSingleChoiceItems(data.toTypedArray<CharSequence>(), if (ExamFieldDataOrmHelper.FieldType.PUBLIC_FIELD.type == fieldTypeView.text.toString()) 1 else 0) { d, which ->
            fieldTypeView.text = if (which == 0) ExamFieldDataOrmHelper.FieldType.PRIVATE_FIELD.type else ExamFieldDataOrmHelper.FieldType.PUBLIC_FIELD.type
            d.dismiss()
        }.setTitle("考场类型").show()
    }

    private fun save() {
        // The checks run in this order and stop at the first empty text with its own toast.
        // Nothing is uploaded or sent until all four pass.
        if (StringUtils.isEmpty(fieldNameView.text.toString())) {
            ToastUtils.showToast("请输入考场名称")
            return
        }
        if (StringUtils.isEmpty(fieldAddressView.text.toString())) {
            ToastUtils.showToast("请输入考场地址")
            return
        }
        if (StringUtils.isEmpty(subjectTypeView.text.toString())) {
            ToastUtils.showToast("请选择科目类型")
            return
        }
        if (StringUtils.isEmpty(fieldTypeView.text.toString())) {
            ToastUtils.showToast("请选择考场类型")
            return
        }
        uploadImagesAndSave()
    }

    private fun createField(model: ManageFieldItemModel) {
        // Without a login this returns with no toast, and the screen stays open.
        if (!MarsUserManager.getInstance().isLogin()) {
            return
        }
        asyncRequest(
                {
                    ExamFieldApi().createExamField(model)
                },
                { result ->
                    if (result) {
                        ToastUtils.showToast("保存成功")
                        activity?.finish()
                    } else {
                        ToastUtils.showToast("保存失败，请稍后再试")
                    }
                }, true, false, "正在保存...")
    }

    private fun updateField(model: ManageFieldItemModel) {
        // Result handling matches createField: success shows a toast and finishes the activity,
        // and failure shows a toast and keeps the form open.
        asyncRequest(
                {
                    ExamFieldApi().updateExamField(model)
                },
                { result ->
                    if (result) {
                        ToastUtils.showToast("保存成功")
                        activity?.finish()
                    } else {
                        ToastUtils.showToast("保存失败，请稍后再试")
                    }
                }, true, false, "正在保存...")
    }

    private fun uploadImagesAndSave() {
        asyncRequest({
            // Photos are uploaded one at a time to the watermark bucket. An entry whose upload
            // returns null or an empty url gets a null url.
            selectedPhotos.forEach {
                val result = MarsImageUploader.getInstance(MarsImageUploader.Bucket.WATER_MARK_BUCKET).uploadFile(File(it.url))
                if (result != null && StringUtils.isNotEmpty(result.url)) {
                    it.url = result.url
                } else {
                    it.url = null
                }
            }
            // Example: with three photos where the second fails, two entries remain. The list is
            // returned and reaches the next block as it.
            selectedPhotos.removeAll(selectedPhotos.filter { it.url == null })
            selectedPhotos
        }, {
            // A new model is built from the current screen rather than from the loaded examField,
            // so fields not set here keep ManageFieldItemModel's defaults.
            val model = ManageFieldItemModel().apply {
                name = fieldNameView.text.toString()
                address = fieldAddressView.text.toString()
                subjects = selectedSubjects
                // The private or public flag is derived from the displayed type text.
                isOwn = ExamFieldDataOrmHelper.isPrivateFieldType(fieldTypeView.text.toString())
                // The loaded field's place, or the one picked on this screen.
                latitude = this@EditExamFieldFragment.latitude
                longitude = this@EditExamFieldFragment.longitude
            }
            // Edit sends the loaded id and leaves imagesPost unset; create sends the uploaded
            // photos as a JSON string.
            if (mode == Mode.EDIT) {
                model.id = examField!!.id
                updateField(model)
            } else {
                model.imagesPost = JSON.toJSONString(it)
                createField(model)
            }
        }, true, false, "正在上传图片...")
    }

    private fun refreshData(id: Long) {
        asyncRequest(
                {
                    ExamFieldApi().getExamFieldDetail(id)
                },
                {
                    // A null detail leaves the text as it is, and only the photo status text is
                    // updated.
                    it?.run { fieldPicturesView.text = ExamFieldDataOrmHelper.addedStatusText(imageCount) }
                }, true)
    }

}
