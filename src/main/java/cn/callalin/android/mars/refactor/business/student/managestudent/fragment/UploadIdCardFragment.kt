/*
 * Lets the user choose a front and a back ID card photo, upload each one, and hand the resulting
 * URLs back to the hosting activity. An IdCardPhotoModel comes in through the fragment arguments,
 * and its existing URLs are shown once the layout is inflated. Each selector opens
 * SelectImageActivity under its own request code. onActivityResult uploads the first chosen file
 * in the background and writes the returned URL into the matching side of photoModel. Save returns
 * photoModel as RESULT_OK under EXTRA_KEY and finishes the activity.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.callalin.android.album.library.activity.SelectImageActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.IdCardPhotoModel
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader
import imageloader.ImageLoader2
import base.BaseFragment
import org.jetbrains.anko.onClick
import java.io.File

class UploadIdCardFragment : BaseFragment() {

    private lateinit var selectedFront: FrameLayout
    private lateinit var selectedReverse: FrameLayout
    private lateinit var frontPhoto: CallalinImageView
    private lateinit var reversePhoto: CallalinImageView
    private lateinit var saveButton: TextView
    /**
     * Starts as an empty model so saving works even without arguments; onCreate replaces it when
     * arguments exist.
     */
    private var photoModel: IdCardPhotoModel = IdCardPhotoModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // When arguments are present, they must hold an IdCardPhotoModel under this key,
            // because the cast is to a non-null type.
            photoModel = arguments!!.getSerializable("__extra_id_card_photos") as IdCardPhotoModel
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_upload_id_card
    }

    /**
     * initView must run first, since initData and initListener read the lateinit view fields it
     * assigns.
     */
    override fun onInflated(view: View?, bundle: Bundle?) {
        initView()
        initData()
        initListener()
    }

    fun initView() {
        // The casts assume every id exists in the inflated layout with the stated view type.
        selectedFront = view?.findViewById(R.id.front_photo_selector) as FrameLayout
        selectedReverse = view?.findViewById(R.id.reverse_photo_selector) as FrameLayout
        frontPhoto = view?.findViewById(R.id.front_photo) as CallalinImageView
        reversePhoto = view?.findViewById(R.id.reverse_photo) as CallalinImageView
        saveButton = view?.findViewById(R.id.save_button) as TextView
    }

    fun initData() {
        if (photoModel != null) {
            // Only non-empty URLs are loaded, so an unset side keeps whatever the layout shows by
            // default.
            if (StringUtils.isNotEmpty(photoModel.front)) {
                ImageLoader2.displayImage(frontPhoto, photoModel.front, 0)
            }
            if (StringUtils.isNotEmpty(photoModel.reverse)) {
                ImageLoader2.displayImage(reversePhoto, photoModel.reverse, 0)
            }
        }
    }

    fun initListener() {
        selectedFront.onClick {
            val intent = Intent(CallalinConfig.getCurrentActivity(), SelectImageActivity::class.java)
            // Limits the picker to a single image per side.
            intent.putExtra("image_select_count", 1)
            // The request code is how onActivityResult tells the front photo apart from the back
            // photo.
            ActivityCompat.startActivityForResult(CallalinConfig.getCurrentActivity(), intent, FRONT_REQUEST_CODE, null)
        }

        selectedReverse.onClick {
            val intent = Intent(CallalinConfig.getCurrentActivity(), SelectImageActivity::class.java)
            intent.putExtra("image_select_count", 1)
            ActivityCompat.startActivityForResult(CallalinConfig.getCurrentActivity(), intent, REVERSE_REQUEST_CODE, null)
        }

        saveButton.onClick{
            val activity = CallalinConfig.getCurrentActivity()
            if (activity != null) {
                val intent = Intent()
                // Sides that were never re-picked keep the URL from the arguments, or the model's
                // default value.
                intent.putExtra(EXTRA_KEY, photoModel)
                activity.setResult(Activity.RESULT_OK, intent)
                CallalinConfig.getCurrentActivity().finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so an upload happens only when data is non-null and its list
        // is non-empty.
        when (requestCode) {
            FRONT_REQUEST_CODE -> {
                if (null != data) {
                    val photoList = data.getStringArrayListExtra("image_selected")
                    if (CollectionUtils.isNotEmpty(photoList)) {
                        // The upload runs off the main thread, and the second lambda receives its
                        // result. Only the first selected path is uploaded.
                        runInBackground(this, {
                            MarsCoreImageUploader.getInstance().upload(File(photoList[0]))
                        }, { result ->
                            if (result != null && StringUtils.isNotEmpty(result.url)) {
                                // The model is updated only on a non-empty URL, so a failed upload
                                // leaves the previous front value in place.
                                photoModel.front = result.url
                                ImageLoader2.displayImage(frontPhoto, result.url, 0)
                            }
                        }, true, errorCallback = null)
                    }
                }
            }
            // Same steps as the front branch, but the URL goes to the reverse field and the
            // reverse image view.
            REVERSE_REQUEST_CODE -> {
                if (null != data) {
                    val photoList = data.getStringArrayListExtra("image_selected")
                    if (CollectionUtils.isNotEmpty(photoList)) {
                        runInBackground(this, {
                            MarsCoreImageUploader.getInstance().upload(File(photoList[0]))
                        }, { result ->
                            if (result != null && StringUtils.isNotEmpty(result.url)) {
                                photoModel.reverse = result.url
                                ImageLoader2.displayImage(reversePhoto, result.url, 0)
                            }
                        }, true, errorCallback = null)
                    }
                }
            }
        }
    }

    companion object {
        // Request codes for picking the front and the back photo of the ID card
        var FRONT_REQUEST_CODE = 111
        var REVERSE_REQUEST_CODE = 222
        /**
         * This is the key that the save button uses to put photoModel into the result Intent.
         */
        var EXTRA_KEY = "_extra_id_card"
    }
}
