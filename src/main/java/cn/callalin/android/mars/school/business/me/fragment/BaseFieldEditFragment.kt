/*
 * Shared base fragment for a form that creates or edits a field record. The record holds a name,
 * an address picked through a location search, a set of subjects, a private/public state, a logo
 * image and an introduction. Views, presenters and listeners are set up in a fixed order, and
 * subclasses then fill the form in initContent and load data in initData. Dialogs update state in
 * place, while screens launched from clicks report back through onActivityResult. All this state
 * sits in public fields for subclasses to read, and the logo is uploaded in the background and
 * ends up in logoUrl.
 */
package cn.callalin.android.mars.school.business.me.fragment

import cn.callalin.android.mars.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.exam.ExamFieldDataOrmHelper
import cn.callalin.android.mars.coach.common.presenter.InputTypeItemPresenter
import cn.callalin.android.mars.coach.common.presenter.SelectTypeItemPresenter
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.coach.common.view.InputTypeItemView
import cn.callalin.android.mars.coach.common.view.SelectTypeItemView
import cn.callalin.android.mars.common.activity.LocationSearchActivity
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.util.MarsImageUploader
import com.baidu.mapapi.search.core.PoiInfo
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ToastUtils
import fragment.LazyLoadFragment
import image.ImageLoader
import org.jetbrains.anko.onClick
import java.io.File

abstract class BaseFieldEditFragment : LazyLoadFragment() {
    private lateinit var fieldNameView: InputTypeItemView
    /**
     * True when the first dialog item (PRIVATE_FIELD) is chosen, false for PUBLIC_FIELD.
     */
    var isOwn = false
    private lateinit var fieldAddressView: SelectTypeItemView
    private lateinit var subjectTypeView: SelectTypeItemView
    lateinit var fieldOwnStateView: SelectTypeItemView
    private lateinit var logoContainer: FrameLayout
    lateinit var fieldIntroduceView: EditText
    lateinit var namePresenter: InputTypeItemPresenter
    var address: String? = null
    lateinit var addressPresenter: SelectTypeItemPresenter
    lateinit var subjectTypePresenter: SelectTypeItemPresenter
    lateinit var ownStatePresenter: SelectTypeItemPresenter
    var imageUrls: List<String>? = null

    /**
     * Defaults to true and keeps that when the arguments lack KEY_IS_CREATE.
     */
    var create = true

    fun isCreate() = create
    /**
     * Read from KEY_ID. A missing key leaves it at Bundle.getLong's default of 0.
     */
    var id: Long = 0
    private var logoFile: File? = null
    private var cameraFile: File? = null
    var logoUrl: String? = null
    lateinit var ivLogo: ImageView
    /**
     * Both coordinates stay 0.0 until an address result carrying a location arrives.
     */
    var latitude = 0.0
    var longitude = 0.0

    override fun getLayoutResId(): Int {
        return R.layout.layout_field_edit_top
    }

    /**
     * The order is required: presenters wrap the views found in initView, listeners use those
     * views, and initContent can rely on both.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        readArguments()
        initView()
        initPresenters()
        initListeners()
        initContent()
    }

    private fun initListeners() {
        logoContainer.onClick {
            MarsImageUtils.startSelectImage(this, 1, REQUEST_CODE_LOGO)
        }
        fieldAddressView.onClick {
            val city = MarsUserManager.getInstance().marsUser?.cityName
            LocationSearchActivity.launchFromFragment(
                this, city, REQUEST_CODE_ADDRESS
            )
        }
        subjectTypeView.onClick {
            showSubjectDialog()
        }

        fieldOwnStateView.onClick {
            showOwnStateDialog()
        }
    }

    private fun initPresenters() {
        namePresenter = InputTypeItemPresenter(fieldNameView)
        addressPresenter = SelectTypeItemPresenter(fieldAddressView)
        subjectTypePresenter = SelectTypeItemPresenter(subjectTypeView)
        ownStatePresenter = SelectTypeItemPresenter(fieldOwnStateView)
    }

    private fun showOwnStateDialog() {
        val items =
            arrayOf(
                ExamFieldDataOrmHelper.FieldType.PRIVATE_FIELD.type,
                ExamFieldDataOrmHelper.FieldType.PUBLIC_FIELD.type
            )
        // Throws if the fragment has no context. The preselected item is index 0 when isOwn is set
        // and 1 otherwise.
        AlertDialog.Builder(context!!)
            .setSingleChoiceItems(
                items,
                if (isOwn) 0 else 1
            ) { dialog, which ->
                isOwn = which == 0
                // The shown text is derived from isOwn, not taken from the clicked item string.
                ownStatePresenter.setContent(
                    ExamFieldDataOrmHelper.fieldTypeOf(isOwn)
                )
                dialog.dismiss()
            }.show()
    }

    /**
     * Holds subject numbers 1 to 4. Number n maps to checkbox index n - 1, so any other value
     * would overflow the four-slot array.
     */
    var subjectList = ArrayList<Int>()

    private fun showSubjectDialog() {
        val subjectShortName = arrayListOf(
            Subject.ONE.subjectName,
            Subject.TWO.subjectName,
            Subject.THREE.subjectName,
            Subject.FOUR.subjectName
        )
        // 暂存多选框的状态
        val checkItems = BooleanArray(4) { false }
        // Example: subjectList [2, 4] checks indices 1 and 3.
        for (subjectNum in subjectList) {
            checkItems[subjectNum - 1] = true
        }

        // checkItems is local, so ticking boxes and then pressing cancel leaves subjectList
        // unchanged.
        AlertDialog.Builder(context!!)
            .setMultiChoiceItems(
                subjectShortName.toTypedArray(),
                checkItems
            ) { _, which, isChecked -> checkItems[which] = isChecked }
            .setTitle("科目")
            .setPositiveButton("确认") { dialog, _ ->
                subjectList.clear()
                // Rebuilt in index order, so a list of [4, 2] comes back as [2, 4] after confirm.
                // If no boxes are ticked, the list ends up empty.
                for ((index, item) in checkItems.withIndex()) {
                    if (item) {
                        subjectList.add(index + 1)
                    }
                }
                subjectTypePresenter.setContent(ExamFieldDataOrmHelper.joinSubjectShortNames(subjectList))
                dialog.dismiss()
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Does nothing beyond a toast when no logo file is set or the file is missing.
     */
    private fun uploadLogo() {
        val file = logoFile
        if (file == null || !file.exists()) {
            ToastUtils.showToast("找不到要上传的图片")
            return
        }
        runInBackgroundFragment(
            {
                // Reads logoFile again rather than the checked local copy.
                MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(logoFile)
            },
            { result ->
                logoUrl = result.url
                // Local files are deleted only after a successful upload. logoFile still points at
                // the deleted path.
                logoFile?.delete()
                cameraFile?.delete()
            },
            true,
            loadingMessage = "正在上传..."
        )
    }

    /**
     * Does nothing when there are no arguments, leaving create true and id 0.
     */
    private fun readArguments() {
        arguments?.let {
            create = it.getBoolean(KEY_IS_CREATE, true)
            id = it.getLong(KEY_ID)
        }
    }

    private fun initView() {
        // Needs the fragment's view to exist. A null result or a view of another type makes the
        // cast throw.
        fieldNameView = view?.findViewById<View>(R.id.field_name_et) as InputTypeItemView
        fieldAddressView = view?.findViewById<View>(R.id.field_address_et) as SelectTypeItemView
        subjectTypeView = view?.findViewById<View>(R.id.subject_type_et) as SelectTypeItemView
        fieldOwnStateView = view?.findViewById<View>(R.id.field_own_state_et) as SelectTypeItemView
        logoContainer = view?.findViewById<View>(R.id.logo_container) as FrameLayout
        ivLogo = view?.findViewById<View>(R.id.iv_logo) as ImageView
        fieldIntroduceView = view?.findViewById<View>(R.id.field_introduce_et) as EditText
    }

    override fun onStartLoading() {
        initData()
    }

    abstract fun initData()

    abstract fun initContent()

    /**
     * Results that are not RESULT_OK, or that come without data, are ignored for every request
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            // Stores the list found under this extra key as is, which may be null.
            1 -> {
                imageUrls = data.getStringArrayListExtra("extra.result.image.urls")
            }
            // If cameraFile was never set, the result is dropped.
            REQUEST_CODE_CAMERA -> {
                val cameraFile = cameraFile
                if (cameraFile == null) {
                    return
                }
                MarsUtils.openClipActivity(this, cameraFile)
            }

            // Only the first selected path is passed on. A null or empty selection ends here.
            REQUEST_CODE_LOGO -> {
                val selected =
                    data.getStringArrayListExtra("image_selected")
                if (CollectionUtils.isEmpty(selected)) {
                    return
                }
                MarsUtils.openClipActivity(this, File(selected.first()))
            }
            // The returned URI's path becomes logoFile. A failure to show the image is only
            // logged, and the upload still runs.
            10984 -> {
                val url = data.data
                if (url == null) {
                    ToastUtils.showToast("选取失败")
                    return
                }
                val path = url.path

                logoFile = File(path)
                try {
                    ImageLoader.displayImage(ivLogo, logoFile, R.drawable.mars__default_avatar)
                } catch (ex: Exception) {
                    Logger.error("默认替换", ex)
                }
                uploadLogo()
            }
            // Name and coordinates change only when both the result and its location are present,
            // so a result without a location keeps the previous address.
            REQUEST_CODE_ADDRESS -> {
                val poiInfo = data.getParcelableExtra<PoiInfo>("location_search_result")

                if (poiInfo != null && poiInfo.location != null) {
                    addressPresenter.setContent(poiInfo.name)
                    address = poiInfo.name
                    longitude = poiInfo.location.longitude
                    latitude = poiInfo.location.latitude;
                }
            }
        }
    }

    /**
     * The result handler also branches on the literal codes 1 and 10984, which are not among these
     * constants.
     */
    companion object {
        const val KEY_IS_CREATE = "key_is_create"
        const val KEY_ID = "key_id"
        const val REQUEST_CODE_ADDRESS = 20002
        const val REQUEST_CODE_LOGO = 1886
        const val REQUEST_CODE_CAMERA: Int = 1884
    }

}
