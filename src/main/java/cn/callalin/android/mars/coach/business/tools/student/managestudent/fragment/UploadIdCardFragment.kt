/*
 * Lets the user pick one image for each side of an ID card, uploads it, and hands both resulting
 * urls back to the calling activity. onCreate takes the starting model from the arguments, and
 * onInflated binds the views, shows any urls already set, then wires the clicks. A side click
 * opens the image picker with that side's request code. onActivityResult uses the code to choose
 * the side, uploads the first picked file in the background and, on success, writes the url into
 * the shared photoModel and shows it. Save returns that model under extraKey and finishes the
 * activity.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.fragment

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.CollectionUtils

import fragment.BaseFragment

import image.ImageLoader

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.album.library.activity.SelectImageActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.IdCardPhotoModel
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.util.MarsImageUploader

import java.io.File

import ui.onClick

class UploadIdCardFragment : BaseFragment() {
    private lateinit var selectedFront: FrameLayout
    private lateinit var selectedReverse: FrameLayout
    private lateinit var frontPhoto: CallalinImageView
    private lateinit var reversePhoto: CallalinImageView
    private lateinit var saveButton: TextView

    /**
     * Holds the state shared by every step: it starts empty, is replaced in onCreate when
     * arguments exist, has one side changed by each successful upload, and is returned as a whole
     * by save.
     */
    private var photoModel: IdCardPhotoModel = IdCardPhotoModel()

    private fun initListener() {
        selectedFront.onClick {
            val intent = Intent(CallalinConfig.getCurrentActivity(), SelectImageActivity::class.java)
            // Asks the picker for a single image; the chosen paths come back under
            // "image_selected", and only the first is used.
            intent.putExtra("image_select_count", 1)
            // The request code is what later tells onActivityResult which side the picked image
            // belongs to: 111 here means front.
            ActivityCompat.startActivityForResult(CallalinConfig.getCurrentActivity(), intent, frontRequestCode, null)
        }

        selectedReverse.onClick {
            val intent = Intent(CallalinConfig.getCurrentActivity(), SelectImageActivity::class.java)
            intent.putExtra("image_select_count", 1)
            ActivityCompat.startActivityForResult(CallalinConfig.getCurrentActivity(), intent, reverseRequestCode, null)
        }

        saveButton.onClick {
            // With no current activity the block is skipped, so nothing is returned and the screen
            // stays open.
            CallalinConfig.getCurrentActivity()?.apply {
                val intent = Intent()
                // Returns the whole model, so a side never uploaded, or whose upload failed, comes
                // back as it was passed in.
                intent.putExtra(extraKey, photoModel)
                setResult(Activity.RESULT_OK, intent)
                CallalinConfig.getCurrentActivity().finish()
            }
        }
    }

    private fun initData() {
        if (photoModel == null) return
        // Only non-empty urls are shown, so a side with no url keeps whatever the layout shows by
        // default.
        if (StringUtils.isNotEmpty(photoModel.front)) {
            ImageLoader.displayImage(frontPhoto, photoModel.front, 0)
        }
        if (StringUtils.isNotEmpty(photoModel.reverse)) {
            ImageLoader.displayImage(reversePhoto, photoModel.reverse, 0)
        }
    }

    private fun initView() {
        // Runs from onInflated, after the layout is inflated; each lateinit view must be bound
        // here before initData or initListener touches it.
        selectedFront = view?.findViewById(R.id.selected_front) as FrameLayout
        selectedReverse = view?.findViewById(R.id.selected_reverse) as FrameLayout
        frontPhoto = view?.findViewById(R.id.front_photo) as CallalinImageView
        reversePhoto = view?.findViewById(R.id.reverse_photo) as CallalinImageView
        saveButton = view?.findViewById(R.id.save) as TextView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A model passed under this key replaces the empty default, so its existing urls are
            // shown in initData and kept unless a new upload succeeds.
            photoModel = arguments!!.getSerializable("__extra_id_card_photos") as IdCardPhotoModel
        }
    }

    override fun getLayoutResId(): Int = R.layout.mars_student__fragment_upload_id_cart

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        // The order matters: views are bound first because initData and initListener both use
        // them.
        initView()
        initData()
        initListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is ignored. A result with no data intent is skipped by the data?.
        // guard below.
        if (requestCode == frontRequestCode) {
            data?.apply {
                val selected = getStringArrayListExtra("image_selected")
                if (CollectionUtils.isNotEmpty(selected)) {
                    // Upload the first selected image, then show it as the front side
                    this@UploadIdCardFragment.runInBackgroundFragment({
                        MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(File(selected[0]))
                    }, {
                        // A null result or a blank url counts as a failed upload and keeps the
                        // earlier url.
                        if (it != null && StringUtils.isNotEmpty(it.url)) {
                            photoModel.front = it.url
                            ImageLoader.displayImage(frontPhoto, it.url, 0)
                        }
                    }, true, false)
                }
            }
        } else if (requestCode == reverseRequestCode) {
            data?.apply {
                val selected = getStringArrayListExtra("image_selected")
                if (CollectionUtils.isNotEmpty(selected)) {
                    // Upload the first selected image, then show it as the reverse side
                    this@UploadIdCardFragment.runInBackgroundFragment({
                        MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(File(selected[0]))
                    }, {
                        if (it != null && StringUtils.isNotEmpty(it.url)) {
                            photoModel.reverse = it.url
                            ImageLoader.displayImage(reversePhoto, it.url, 0)
                        }
                    }, true, false)
                }
            }
        }
    }

    companion object {
        /**
         * Only equality with requestCode matters, so the two codes just have to differ: 111 routes
         * to front, 222 to reverse.
         */
        val frontRequestCode = 111
        val reverseRequestCode = 222
        /**
         * Key under which save puts the model in the result intent; getExtraKey returns the same
         * value for callers reading that result.
         */
        const val extraKey = "_extra_id_card"

        fun getExtraKey() = extraKey
    }



}
