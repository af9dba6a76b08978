/*
 * Runs a form for creating a new exam field or editing an existing one, chosen by the mode put
 * into the arguments by the companion factories. onCreate reads the arguments, onPrepareViews
 * binds the views and prefills them from the edited model, and the click listeners open dialogs,
 * the photo screen or the location search. Their results come back through onActivityResult into
 * shared fields: coordinates, subject ids and photos. save validates the displayed texts, uploads
 * any local photos in the background, then builds a new model and sends a create or update
 * request, finishing the host activity on success.
 */
package cn.callalin.android.mars.refactor.business.exam.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.callalin.android.core.api.ImageUploadResult
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.exam.ExamFieldDataOrmHelper
import cn.callalin.android.mars.refactor.business.exam.http.request.ExamFieldApi
import cn.callalin.android.mars.refactor.business.exam.mvp.model.ManageExamFieldItemModel
import cn.callalin.android.mars.refactor.business.microschool.activity.TrainingGroundPhotoActivity
import cn.callalin.android.mars.refactor.business.microschool.fragment.TrainingGroundPhotoFragment
import cn.callalin.android.mars.refactor.business.microschool.http.data.PhotoPostData
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader
import cn.callalin.android.mars.runInBackground
import com.alibaba.fastjson.JSON
import com.baidu.mapapi.search.core.PoiInfo
import java.io.File
import java.io.Serializable
import org.jetbrains.anko.onClick

/**
 * 添加或编辑考场的Fragment
 */
class EditExamFieldFragment : MarsAsyncLoadFragment() {

    private lateinit var fieldNameView: EditText
    private lateinit var fieldAddressView: TextView
    private lateinit var subjectTypeView: TextView
    private lateinit var fieldTypeView: TextView
    private lateinit var fieldPicturesView: TextView
    private lateinit var saveButton: TextView
    /**
     * Set when a location is picked in onActivityResult and consumed by the next fillForm, so that
     * fill keeps the picked address instead of the stored one.
     */
    private var locationPicked = false

    /**
     * Null in CREATE mode; in EDIT mode it supplies the id used for refreshing, opening photos and
     * updating.
     */
    private var editModel: ManageExamFieldItemModel? = null
    /**
     * Set from the edited model in fillForm, or from a location picked in onActivityResult.
     */
    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()
    private var mode = Mode.CREATE
    /**
     * Selected subject ids, each in 1..4, matching the four dialog rows in order;
     * showSubjectDialog relies on this range when it marks rows.
     */
    private val subjectIds = ArrayList<Int>()
    /**
     * Photos chosen on the photo screen in CREATE mode; their url holds a local file path until
     * uploadPhotosAndSave replaces it with the uploaded url.
     */
    private val photos = ArrayList<PhotoPostData>()

    /**
     * Serializable so the mode can be stored in the arguments Bundle.
     */
    enum class Mode : Serializable {
        CREATE, EDIT
    }

    override fun getLayoutResId() = R.layout.mars__fragment_edit_exam_field

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getSerializable(modelKey)?.let { model ->
                editModel = model as ManageExamFieldItemModel
            }
            // Arguments are expected to come from newEditInstance or newCreateInstance, which both
            // put a mode; without it this cast of null to Mode fails.
            mode = it.getSerializable(modeKey) as Mode
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == TrainingGroundPhotoFragment.requestCode) {
            if (data != null) {
                photos.clear()
                // The photo screen returns its list as a JSON array string, parsed here into
                // PhotoPostData items that replace the previous selection.
                photos.addAll(JSON.parseArray(data.extras!!.get(TrainingGroundPhotoFragment.photosKey) as String, PhotoPostData::class.java))
                if (CollectionUtils.isNotEmpty(photos)) {
                    fieldPicturesView.text = "已添加"
                } else {
                    fieldPicturesView.text = "未添加"
                }
            } else {
                fieldPicturesView.text = "已添加"
            }
        }
        // Location search results use the companion request code 1986; coordinates and address
        // change only when the returned PoiInfo has a location.
        if (requestCode == EditExamFieldFragment.requestCode && data != null) {
            data.getParcelableExtra<PoiInfo>("location_search_result")?.run {
                if (location != null) {
                    longitude = location.longitude
                    latitude = location.latitude
                    locationPicked = true
                    fieldAddressView.text = address
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // In EDIT mode the picture count is refreshed from the server on every resume, so it is
        // current after returning from the photo screen.
        if (EditExamFieldFragment.Mode.EDIT == mode && editModel != null) {
            editModel?.run {
                loadModel(id)
            }
        }
    }

    /**
     * initView must run first because the lateinit views are used by initListeners and fillForm.
     */
    override fun onPrepareViews(view: View?, savedInstanceState: Bundle?) {
        initView()
        initListeners()
        fillForm(editModel)
    }

    private fun initView () {
        fieldNameView = view?.findViewById<View>(R.id.field_name) as EditText
        fieldAddressView = view?.findViewById<View>(R.id.field_address) as TextView
        subjectTypeView = view?.findViewById<View>(R.id.subject_type) as TextView
        fieldTypeView = view?.findViewById<View>(R.id.field_type) as TextView
        fieldPicturesView = view?.findViewById<View>(R.id.field_pictures) as TextView
        saveButton = view?.findViewById<View>(R.id.save) as TextView
    }

    private fun initListeners () {
        subjectTypeView.onClick {
            showSubjectDialog()
        }
        fieldTypeView.onClick {
            showFieldTypeDialog()
        }
        // In CREATE mode the photo screen is started for a result with id 0, and the chosen photos
        // return through onActivityResult. In EDIT mode it is started by the field id without a
        // result, and onResume refreshes the picture status from the server afterwards.
        fieldPicturesView.onClick {
            photos.clear()
            if (editModel == null) {
                TrainingGroundPhotoActivity.startForResult(
                    CallalinConfig.getCurrentActivity(),
                    TrainingGroundPhotoFragment.requestCode,
                    TrainingGroundPhotoFragment.sourceType,
                    0L,
                    true
                )
            } else {
                editModel?.run {
                    TrainingGroundPhotoActivity.start(
                        CallalinConfig.getCurrentActivity(),
                        TrainingGroundPhotoFragment.sourceType,
                        id
                    )
                }
            }
        }
        saveButton.onClick {
            save()
        }
        fieldAddressView.onClick {
            // When nobody is logged in the tap does nothing; otherwise the search is scoped by the
            // user's city name and answers with the companion request code.
            if (MarsUserManager.getInstance().isLoggedIn()) {
                LocationSearchActivity.startForResult(
                    CallalinConfig.getCurrentActivity(),
                    MarsUserManager.getInstance().user?.cityName,
                    requestCode
                )
            }
        }
    }

    /**
     * A null model, as in CREATE mode, leaves the form empty.
     */
    private fun fillForm (model: ManageExamFieldItemModel?) {
        model?.run {
            fieldNameView.setText(name, TextView.BufferType.NORMAL)
            // 刚选过定位时保留选中的地址
            if (!locationPicked) {
                fieldAddressView.setText(address)
                this@EditExamFieldFragment.latitude = latitude
                this@EditExamFieldFragment.longitude = longitude
            } else {
                // The flag keeps the just-picked address and coordinates for one fill and is then
                // cleared, so later fills show the stored address again.
                locationPicked = false
            }
            subjectTypeView.setText(ExamFieldDataOrmHelper.buildSubjectNames(subjects))
            fieldTypeView.setText(ExamFieldDataOrmHelper.getFieldTypeName(isOwn))
            fieldPicturesView.text = ExamFieldDataOrmHelper.getAddStatusText(imageCount)
            // Copies the model's subjects into the fragment-owned list that the subject dialog
            // edits and save sends.
            val loadedSubjects = subjects.toList()
            subjectIds.clear()
            subjectIds.addAll(loadedSubjects)
        }
    }

    private fun showSubjectDialog () {
        val subjectNames = listOf<CharSequence>(
            ExamFieldDataOrmHelper.SubjectType.SUBJECT1.type,
            ExamFieldDataOrmHelper.SubjectType.SUBJECT2.type,
            ExamFieldDataOrmHelper.SubjectType.SUBJECT3.type,
            ExamFieldDataOrmHelper.SubjectType.SUBJECT4.type
        )
        // Example: subjectIds [1, 3] marks rows 0 and 2, giving [true, false, true, false].
        val checked = booleanArrayOf(false, false, false, false)
        (0 until subjectIds.size).forEach { checked[subjectIds[it] - 1] = true }
        AlertDialog.Builder(context!!)
            .setMultiChoiceItems(
                subjectNames.toTypedArray(),
                checked
            ) { _, which, isChecked -> checked[which] = isChecked }
            .setTitle("科目")
            .setPositiveButton("确认") { dialog, _ ->
                subjectIds.clear()
                // Rebuilds the ids from the checked rows, so checked rows 1 and 3 give [2, 4];
                // cancelling leaves subjectIds as it was.
                for (i in checked.indices) {
                    if (checked[i]) subjectIds.add(i + 1)
                }
                editModel?.subjects = subjectIds
                subjectTypeView.setText(ExamFieldDataOrmHelper.buildSubjectNames(subjectIds))
                dialog.dismiss()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showFieldTypeDialog () {
        val fieldTypes = listOf<CharSequence>(
            ExamFieldDataOrmHelper.FieldType.PRIVATE_FIELD.type,
            ExamFieldDataOrmHelper.FieldType.PUBLIC_FIELD.type
        )
        // The field type is kept only as the displayed text: the dialog preselects row 1 when that
        // text equals the public type and row 0 otherwise, and a tap sets the text and closes
        // without a confirm button.
        AlertDialog.Builder(context!!)
            .setSingleChoiceItems(
                fieldTypes.toTypedArray(),
                if (ExamFieldDataOrmHelper.FieldType.PUBLIC_FIELD.type == fieldTypeView.text.toString()) 1 else 0
            ) { dialog, which ->
                if (which == 0) {
                    fieldTypeView.setText(ExamFieldDataOrmHelper.FieldType.PRIVATE_FIELD.type)
                } else {
                    fieldTypeView.setText(ExamFieldDataOrmHelper.FieldType.PUBLIC_FIELD.type)
                }
                dialog.dismiss()
            }
            .setTitle("考场类型")
            .show()
    }

    private fun save () {
        // Checks run in form order, and the first empty field shows its toast and stops the save
        // before any upload starts.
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
        uploadPhotosAndSave()
    }

    private fun createField (model: ManageExamFieldItemModel) {
        // When nobody is logged in nothing is sent and no message is shown.
        if (MarsUserManager.getInstance().isLoggedIn()) {
            runInBackground(this, {
                return@runInBackground ExamFieldApi().createField(model)
            }, { res ->
                if (res) {
                    ToastUtils.showToast("保存成功")
                    activity?.finish()
                } else {
                    ToastUtils.showToast("保存失败，请稍后再试")
                }
            }, true, false, "正在保存...")
        }
    }

    private fun updateField (model: ManageExamFieldItemModel) {
        runInBackground(this, {
            return@runInBackground ExamFieldApi().updateField(model)
        }, { res ->
            if (res) {
                ToastUtils.showToast("保存成功")
                activity?.finish()
            } else {
                ToastUtils.showToast("保存失败，请稍后再试")
            }
        }, true, false, "正在保存...")
    }

    /**
     * Runs in the background and then builds the request on the callback; any failed upload is
     * dropped rather than stopping the save.
     */
    private fun uploadPhotosAndSave () {
        runInBackground(this, {
            photos.forEach {
                // Each photo's url is used as a local file path and then overwritten with the
                // uploaded url, or with null when the upload returns no result or an empty url.
                val result: ImageUploadResult? = MarsCoreImageUploader.getInstance().upload(File(it.url))
                if (result != null && StringUtils.isNotEmpty(result.url)) {
                    it.url = result.url
                } else {
                    it.url = null
                }
            }
            // 去掉上传失败的图片
            photos.filter{ it.url == null }.forEach {
                photos.remove(it)
            }
            return@runInBackground photos
        }, { photos ->
            val model = ManageExamFieldItemModel().apply {
                name = fieldNameView.text.toString()
                address = fieldAddressView.text.toString()
                subjects = subjectIds
                // The type text is converted back into the isOwn flag here, since no other field
                // holds the chosen type.
                isOwn = ExamFieldDataOrmHelper.isPrivateField(fieldTypeView.text.toString())
                latitude = this@EditExamFieldFragment.latitude
                longitude = this@EditExamFieldFragment.longitude
            }
            // EDIT sends the existing id and no image list, because photos for an existing field
            // are handled on the photo screen; CREATE attaches the uploaded photos as a JSON
            // string.
            if (mode == EditExamFieldFragment.Mode.EDIT) {
                model.id = editModel!!.id
                updateField(model)
            } else {
                model.imagesPost = JSON.toJSONString(photos)
                createField(model)
            }
        }, true, false, "正在上传图片...")
    }

    /**
     * Only refreshes the picture status text from the fetched field; a null result leaves the form
     * unchanged.
     */
    private fun loadModel (id: Long) {
        runInBackground(this, {
            return@runInBackground ExamFieldApi().getField(id)
        }, { model ->
            model?.run { fieldPicturesView.text = ExamFieldDataOrmHelper.getAddStatusText(imageCount) }
        })
    }

    companion object {
        val modelKey = "__exam_field_"
        val modeKey = "__mode_"
        /**
         * Request code for the location search, matched in onActivityResult; photo results use
         * TrainingGroundPhotoFragment.requestCode instead.
         */
        private val requestCode = 1986

        /**
         * Puts both the model and the EDIT mode, so onResume, photo opening and updateField can
         * use the model's id.
         */
        fun newEditInstance (model: ManageExamFieldItemModel) = EditExamFieldFragment().apply {
            arguments = Bundle().apply {
                putSerializable(modelKey, model)
                putSerializable(modeKey, Mode.EDIT)
            }
        }

        /**
         * Puts no model, so editModel stays null and the form starts empty.
         */
        fun newCreateInstance () = EditExamFieldFragment().apply {
            arguments = Bundle().apply {
                putSerializable(modeKey, Mode.CREATE)
            }
        }
    }
}
