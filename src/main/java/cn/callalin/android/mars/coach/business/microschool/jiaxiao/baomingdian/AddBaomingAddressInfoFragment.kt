/*
 * Edits a Baoming address, made of a name, a map location and one photo, and saves it through
 * BaomingApi. It creates a new entry while model is null and updates the entry otherwise. Every
 * input writes into the shared address object: name edits set its name, the location search result
 * sets its coordinates and address, and the picture listener keeps the picked file in picFile.
 * model starts from the arguments and is replaced by a non-null result of request(), which
 * fillForm copies into address and the views. submit validates, uploads picFile in the background,
 * calls the API and, on success, finishes the activity with RESULT_OK.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.baomingdian

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.View
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.my.verify.utils.VerifyDefaultDataUtils
import cn.callalin.android.mars.coach.common.activity.PicSelectActivity
import cn.callalin.android.mars.coach.common.manager.PicSelectManager
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.activity.LocationSearchActivity
import cn.callalin.android.mars.common.listeners.SimpleTextWatcher
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.util.MarsImageUploader
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment
import com.baidu.mapapi.search.core.PoiInfo
import kotlinx.android.synthetic.main.mars__fragment_add_baoming_address.*
import kotlinx.android.synthetic.main.mars__fragment_add_baoming_address.address as addressView
import kotlinx.android.synthetic.main.mars__fragment_add_baoming_address.view.*
import ui.onClick as bindClickAction
import java.io.File

class AddBaomingAddressInfoFragment : MarsAsyncLoadFragment<BaomingAddressModel>() {

    /**
     * The photo picked in this session; when set, it wins over the model's existing images on
     * submit, and deleting the preview resets it to null.
     */
    private var picFile: File? = null
    /**
     * Non-null turns the save into an update instead of a create and also relaxes the photo check
     * in validate.
     */
    private var model: BaomingAddressModel? = null

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_add_baoming_address
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        // The type check guards the cast, so arguments holding anything else leave model null.
        if (arguments != null && arguments!!.getSerializable(EXTRA_BAOMING_ADDRESS_MODEL) is BaomingAddressModel) {
            model = arguments!!.getSerializable(EXTRA_BAOMING_ADDRESS_MODEL) as BaomingAddressModel
        }

        name.setFunctionInputType(InputType.TYPE_CLASS_TEXT)
        name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Keeps address.name in step with every edit, since validate and submit read the
                // address object and not the view.
                address.name = s.toString()
            }
        })

        addressView.bindClickAction {
            val marsUser = MarsUserManager.getInstance().marsUser
            val cityName = marsUser?.cityName
            // The same request code is matched in onActivityResult to read the chosen place; the
            // user's city may be null when no user is loaded.
            LocationSearchActivity.launchFromFragment(this@AddBaomingAddressInfoFragment, cityName, 1986)
        }

        addImage.bindClickAction {
            PicSelectManager.getInstance()
                    .startPicSelect(context, "1", PicSelectActivity.ChooseType.SELECT_PHOTO, VerifyDefaultDataUtils.createCropModel())
        }

        btnSave.bindClickAction { submit() }

        // Registered here and removed in onDestroyView, so picks reach this fragment only while
        // its views exist.
        PicSelectManager.getInstance().addListener(picSelectListener)
    }

    /**
     * Shared form state: each input writes into this object, and it is the payload passed to
     * createAddress or updateAddress.
     */
    var address: BaomingApi.BaomingAddress = BaomingApi.BaomingAddress()

    private fun submit() {
        if (!validate()) return

        // A one-slot array, so a fresh upload is serialized as a JSON array just like the loaded
        // imageList.
        val images = arrayOfNulls<String>(1)
        // The first block runs in the background and returns the API's Boolean; the second block
        // receives that value afterwards.
        runInBackgroundFragment({
            if (picFile != null) {
                val result = MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET)
                        .uploadFile(picFile)
                images[0] = result.url
                address.images = JsonUtils.getInstance().toJson(images)
            } else if (model != null) {
                address.images = JsonUtils.getInstance().toJson(
                        model!!.imageList)
            }
            if (model == null) BaomingApi().createAddress(address)
            else BaomingApi().updateAddress(address)
        }, { result ->
            if (result) {
                // On a false result nothing happens and the form stays open for another try.
                ToastUtils.showToast(if (model == null) "添加成功" else "修改成功")

                val activity = this@AddBaomingAddressInfoFragment.activity
                // RESULT_OK tells a launchForResult caller that the entry was saved.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }, true, message = "提交中...")
    }

    private fun validate(): Boolean {
        // Checks run in order and only the first failure is shown; for example, an empty name
        // stops the check before the address is looked at.
        when {
            StringUtils.isEmpty(address.name) -> {
                ToastUtils.showToast("请填写报名点名称")
                return false
            }
            // A one-character name such as "a" is rejected, while "ab" passes.
            address.name.length < 2 -> {
                ToastUtils.showToast("报名点名称不符，请重新输入")
                return false
            }
            StringUtils.isEmpty(address.address) -> {
                ToastUtils.showToast("请选择报名地址")
                return false
            }
            (model == null && picFile == null) || (model != null && StringUtils.isEmpty(address.images) && picFile == null) -> {
                // This is reached for a new entry with no picked file, or for an edit whose images
                // JSON is empty, as after deleting the preview, with no file picked.
                ToastUtils.showToast("请添加报名地址照片")
                return false
            }
            else -> return true
        }
    }

    private val picSelectListener = object : PicSelectManager.OnPicSelectListener {
        override fun onPicSelected(path: String?, file: File) {
            showImage(file)
        }
    }

    private fun showImage(file: File) {
        // A pick can arrive after the fragment is no longer active; the view work is skipped in
        // that case.
        if (!isFragmentActive(this)) {
            return
        }
        // Only one photo is held: while a preview is showing, further picks are ignored until it
        // is deleted.
        if (image.visibility == View.GONE) {
            image.visibility = View.VISIBLE
            image.iv.loadFile(file, 0)
            bindDeleteImageListener()
            picFile = file
            addImage.visibility = View.GONE
        }
    }

    private fun bindDeleteImageListener() {
        // Deleting clears both the file and the images JSON, so validate demands a new photo even
        // when editing.
        image.ivDelete.bindClickAction {
            image.visibility = View.GONE
            addImage.visibility = View.VISIBLE
            picFile = null
            address.images = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results are dropped, so the form keeps its previous values.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // Result of the location search
            1986 -> {
                val poi = data!!.getParcelableExtra<PoiInfo>("location_search_result")
                // A place without coordinates is ignored, which leaves the earlier address
                // untouched.
                if (poi?.location != null) {
                    val location = poi.location
                    address.longitude = location.longitude
                    address.latitude = location.latitude
                    // The place's name becomes the stored address text and is shown in the row.
                    address.address = poi.name
                    addressView.setFunctionViewText(poi.name)
                }
            }
        }
    }

    /**
     * Only a non-null load replaces model, and this makes the next submit an update.
     */
    override fun onDataLoaded(data: BaomingAddressModel?) {
        if (data != null) {
            this.model = data
            fillForm(data)
        }
    }

    private fun fillForm(data: BaomingAddressModel?) {
        if (data != null) {
            address.apply {
                this.name = data.name
                this.address = data.address
                this.id = data.id
                this.latitude = data.latitude
                this.longitude = data.longitude
                // The image list is kept as JSON, the same form that submit sends.
                this.images = JsonUtils.getInstance().toJson(data.imageList)
            }

            name.setFunctionViewText(data.name)
            addressView.setFunctionViewText(data.address)

            // Only the first image is previewed, and only if it is not blank; otherwise the add
            // button stays visible.
            if (CollectionUtils.isNotEmpty(data.imageList) && !StringUtils.isBlank(data.imageList[0])) {
                image.visibility = View.VISIBLE
                image.iv.loadImage(data.imageList[0], 0)
                bindDeleteImageListener()
                addImage.visibility = View.GONE
            }
        }
    }

    override fun request(): BaomingAddressModel? {
        return BaomingApi().getRecruitSite()
    }

    override fun onDestroyView() {
        PicSelectManager.getInstance().removeListener(picSelectListener)
        super.onDestroyView()
    }

    companion object {

        /**
         * The same key serves as the activity's intent extra and as this fragment's argument.
         */
        const val EXTRA_BAOMING_ADDRESS_MODEL = "ex|baoming_address_model"

        /**
         * With a null model no bundle is set, which onContentViewCreated reads as a new entry.
         */
        fun newInstance(model: BaomingAddressModel? = null): AddBaomingAddressInfoFragment {
            return AddBaomingAddressInfoFragment().also {
                if (model != null) {
                    val bundle = Bundle()
                    bundle.putSerializable(EXTRA_BAOMING_ADDRESS_MODEL, model)
                    it.arguments = bundle
                }
            }
        }
    }
}
