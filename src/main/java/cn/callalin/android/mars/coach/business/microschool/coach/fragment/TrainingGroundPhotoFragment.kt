/*
 * Shows four photo grids for either a training ground or an exam ground, chosen by the image-type
 * argument, and each grid pairs a PhotoGridPresenter with a PhotoGridModel whose title and type
 * come from a PhotoType. onContentViewCreated must run first: it reads the arguments and builds
 * the presenters and models that every later method reaches through nullable fields. request
 * fetches the ground's image list, and onDataLoaded appends each server list to its grid. Photos
 * picked elsewhere arrive in onActivityResult, which routes them by the shared currentPhotoType.
 * They are then either uploaded at once or handed back to the activity as JSON, depending on
 * needReturnImageList.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.PhotoType
import cn.callalin.android.mars.coach.business.microschool.coach.http.ImageApi
import cn.callalin.android.mars.coach.business.microschool.coach.http.data.ImageListData
import cn.callalin.android.mars.coach.business.microschool.coach.http.data.PhotoPostData
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoGridModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.PhotoGridPresenter
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.PhotoGridView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.util.MarsImageUploader

import com.alibaba.fastjson.JSON

import java.io.File

class TrainingGroundPhotoFragment : PhotoFragment() {

    /**
     * TYPE_TRAIN (0) selects the training lists and types, and any other value selects the exam
     * ones.
     */
    private var imageType = 0
    /**
     * Nullable because Bundle lookups on missing arguments yield null; training requests ignore it
     * and send 0.
     */
    private var groundId: Long? = 0
    /**
     * When true, picked photos are not uploaded here but kept until returnSelectedImages passes
     * them to the activity.
     */
    private var needReturnImageList: Boolean = false

    private var trainSitePresenter: PhotoGridPresenter? = null
    private var trainCarPresenter: PhotoGridPresenter? = null
    private var trainGatePresenter: PhotoGridPresenter? = null
    private var otherPresenter: PhotoGridPresenter? = null

    private var trainSiteModel: PhotoGridModel? = null
    private var trainCarModel: PhotoGridModel? = null
    private var trainGateModel: PhotoGridModel? = null
    private var otherModel: PhotoGridModel? = null

    /**
     * Makes the close calls in fillPhotoModels happen only on the first data load, while collapse
     * runs on every load.
     */
    private var firstBind = true

    override fun getContentLayout(): Int = R.layout.mcs__fragment_training_ground_photo

    override fun onDataLoaded(data: ImageListData?) {
        data?.let {
            fillPhotoModels(it)
        }
    }

    /**
     * The four grids keep their training names in exam mode as well: the site grid holds exam
     * procedure photos, the car grid holds exam site, the gate grid holds exam car and the other
     * grid holds exam room. Lists are appended, not replaced, so a reload without clearPhotosOf
     * would duplicate entries. An empty server list leaves its grid unbound.
     */
    private fun fillPhotoModels(data: ImageListData) {
        if (imageType == TYPE_TRAIN) {
            if (CollectionUtils.isNotEmpty(data.trainSiteList)) {
                trainSiteModel?.photoModelList?.addAll(data.trainSiteList)
                trainSitePresenter?.bind(trainSiteModel)
            }
            if (CollectionUtils.isNotEmpty(data.trainCarList)) {
                trainCarModel?.photoModelList?.addAll(data.trainCarList)
                trainCarPresenter?.bind(trainCarModel)
            }
            if (CollectionUtils.isNotEmpty(data.trainGateList)) {
                trainGateModel?.photoModelList?.addAll(data.trainGateList)
                trainGatePresenter?.bind(trainGateModel)
            }
            if (CollectionUtils.isNotEmpty(data.otherTypeList)) {
                otherModel?.photoModelList?.addAll(data.otherTypeList)
                otherPresenter?.bind(otherModel)
            }
        } else {
            if (CollectionUtils.isNotEmpty(data.examProcedureList)) {
                trainSiteModel?.photoModelList?.addAll(data.examProcedureList)
                trainSitePresenter?.bind(trainSiteModel)
            }
            if (CollectionUtils.isNotEmpty(data.examSiteList)) {
                trainCarModel?.photoModelList?.addAll(data.examSiteList)
                trainCarPresenter?.bind(trainCarModel)
            }
            if (CollectionUtils.isNotEmpty(data.examCarList)) {
                trainGateModel?.photoModelList?.addAll(data.examCarList)
                trainGatePresenter?.bind(trainGateModel)
            }
            if (CollectionUtils.isNotEmpty(data.examRoomList)) {
                otherModel?.photoModelList?.addAll(data.examRoomList)
                otherPresenter?.bind(otherModel)
            }
        }
        if (firstBind) {
            trainSitePresenter?.close()
            trainCarPresenter?.close()
            trainGatePresenter?.close()
            otherPresenter?.close()
            firstBind = false
        }
        trainSitePresenter?.collapse()
        trainCarPresenter?.collapse()
        trainGatePresenter?.collapse()
        otherPresenter?.collapse()
    }

    /**
     * Runs the blocking ImageApi call; the coachId!! throws when no user is logged in, and exam
     * mode also throws when groundId is null.
     */
    override fun request(): ImageListData? {
        return if (imageType == TYPE_TRAIN) {
            ImageApi().getImageList(MarsUserManager.getInstance().marsUser?.coachId!!, 0, true)
        } else {
            ImageApi().getImageList(MarsUserManager.getInstance().marsUser?.coachId!!, groundId!!, false)
        }
    }

    override fun onContentViewCreated(contentView: View, bundle: Bundle?) {
        super.onContentViewCreated(contentView, bundle)
        // The !! fails only when the fragment has no arguments; a missing key falls back to 0, the
        // training type.
        imageType = arguments?.getInt(EXTRA_IMAGE_TYPE, 0)!!
        // getLong defaults to 0 for a missing key, so groundId is null only when arguments itself
        // is null.
        groundId = arguments?.getLong(EXTRA_GROUND_ID)
        needReturnImageList = arguments?.getBoolean(EXTRA_NEED_RETURN_IMAGE_LIST, false)!!

        // The layout must contain these four ids as PhotoGridView, or the cast throws.
        trainSitePresenter = PhotoGridPresenter(contentView.findViewById<View>(R.id.train_site_list) as PhotoGridView)
        trainSiteModel = createPhotoGridModel(if (imageType == TYPE_TRAIN) PhotoType.TRAIN_FIELD_SITE else PhotoType.EXAM_FIELD_PROCEDURE)
        trainSitePresenter!!.bind(trainSiteModel)

        trainCarPresenter = PhotoGridPresenter(contentView.findViewById<View>(R.id.train_car_list) as PhotoGridView)
        trainCarModel = createPhotoGridModel(if (imageType == TYPE_TRAIN) PhotoType.TRAIN_FIELD_CAR else PhotoType.EXAM_FIELD_SITE)
        trainCarPresenter!!.bind(trainCarModel)

        trainGatePresenter = PhotoGridPresenter(contentView.findViewById<View>(R.id.train_gate_list) as PhotoGridView)
        trainGateModel = createPhotoGridModel(if (imageType == TYPE_TRAIN) PhotoType.TRAIN_FIELD_GATE else PhotoType.EXAM_FIELD_CAR)
        trainGatePresenter!!.bind(trainGateModel)

        otherPresenter = PhotoGridPresenter(contentView.findViewById<View>(R.id.other_list) as PhotoGridView)
        otherModel = createPhotoGridModel(if (imageType == TYPE_TRAIN) PhotoType.TRAIN_FIELD_OTHER else PhotoType.EXAM_FIELD_ROOM)
        otherPresenter!!.bind(otherModel)
    }

    // Drops the leading "ADD" placeholder item so picked photos can be appended.
    private fun removeAddPlaceholder(model: PhotoGridModel?) {
        // Only the first item is checked, so a placeholder elsewhere in the list stays.
        if (CollectionUtils.isEmpty(model?.photoModelList)) {
            return
        }
        if (model?.photoModelList?.firstOrNull()?.url == "ADD") {
            model?.photoModelList?.removeAt(0)
        }
    }

    private fun createPhotoGridModel(type: PhotoType): PhotoGridModel {
        val model = PhotoGridModel()
        model.title = type.label
        // Every grid gets the same total of 15, whatever its type.
        model.total = 15
        model.type = type.type
        model.photoModelList = ArrayList()
        return model
    }

    /**
     * Each path in the "image_selected" extra becomes a PhotoModel that still holds a local path.
     * The grid is then picked from currentPhotoType, which must have been set through setPhotoType
     * before the picker opened.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PICK_PHOTOS && resultCode == Activity.RESULT_OK && data != null) {
            val imgList = data.getStringArrayListExtra("image_selected")
            val photoModelList = arrayListOf<PhotoModel>()
            for (imagePath in imgList) {
                photoModelList.add(PhotoModel(imagePath))
            }
            val photoType = currentPhotoType
            // A value matching no branch adds nothing to any grid, but the upload below still
            // runs.
            when (photoType) {
                PhotoType.TRAIN_FIELD_SITE.type, PhotoType.EXAM_FIELD_PROCEDURE.type -> {
                    // The grid is opened, stripped of its leading placeholder, appended to and
                    // rebound, in that order.
                    trainSitePresenter?.open()
                    removeAddPlaceholder(trainSiteModel)
                    trainSiteModel?.photoModelList?.addAll(photoModelList)
                    trainSitePresenter?.bind(trainSiteModel)
                }
                PhotoType.TRAIN_FIELD_CAR.type, PhotoType.EXAM_FIELD_SITE.type -> {
                    trainCarPresenter?.open()
                    removeAddPlaceholder(trainCarModel)
                    trainCarModel?.photoModelList?.addAll(photoModelList)
                    trainCarPresenter?.bind(trainCarModel)
                }
                PhotoType.TRAIN_FIELD_GATE.type, PhotoType.EXAM_FIELD_CAR.type -> {
                    trainGatePresenter?.open()
                    removeAddPlaceholder(trainGateModel)
                    trainGateModel?.photoModelList?.addAll(photoModelList)
                    trainGatePresenter?.bind(trainGateModel)
                }
                PhotoType.TRAIN_FIELD_OTHER.type, PhotoType.EXAM_FIELD_ROOM.type -> {
                    otherPresenter?.open()
                    removeAddPlaceholder(otherModel)
                    otherModel?.photoModelList?.addAll(photoModelList)
                    otherPresenter?.bind(otherModel)
                }
            }
            if (!needReturnImageList) {
                uploadSelectedImages()
            }
        }
    }

    /**
     * Uploads every local photo in all four grids, not only the ones just picked, because
     * buildUploadData collects by local path. Each file goes to the watermark bucket, and its url
     * is replaced in place with the remote one. The first failed file returns false and skips the
     * ImageApi call. Only a Boolean TRUE result clears the grids, calls lazyLoad and shows the
     * success toast.
     */
    private fun uploadSelectedImages() {
        val uploadDataList = buildUploadData()
        runInBackgroundFragment(this, {
            for (uploadData in uploadDataList) {
                val uploadResult = MarsImageUploader.getInstance(MarsImageUploader.Bucket.WATER_MARK_BUCKET).uploadFile(File(uploadData.url))
                if (uploadResult != null && StringUtils.isNotEmpty(uploadResult.url)) {
                    uploadData.url = uploadResult.url
                } else {
                    return@runInBackgroundFragment false
                }
            }
            // The branch is chosen by groundId rather than imageType: a groundId of 0 sends 0 with
            // the training flag true, and any other id sends that id with false.
            return@runInBackgroundFragment if (groundId == 0L) {
                ImageApi().uploadImages(MarsUserManager.getInstance().marsUser?.coachId!!, 0, true, JSON.toJSONString(uploadDataList))
            } else {
                ImageApi().uploadImages(MarsUserManager.getInstance().marsUser?.coachId!!, groundId!!, false, JSON.toJSONString(uploadDataList))
            }
        }, { result ->
            if (java.lang.Boolean.TRUE == result) {
                clearPhotosOf()
                lazyLoad()
                ToastUtils.showToast("上传图片成功")
            }
        }, true, false, "正在上传图片...")
    }

    /**
     * Does nothing unless needReturnImageList is set. It stores the local photos as a JSON extra
     * under EXTRA_IMAGE_LIST_SELECTED in the activity's OK result, but does not finish the
     * activity.
     */
    fun returnSelectedImages() {
        if (!needReturnImageList) {
            return
        }
        val data = buildUploadData()
        val intent = Intent()
        intent.putExtra(EXTRA_IMAGE_LIST_SELECTED, JSON.toJSONString(data))
        activity?.setResult(Activity.RESULT_OK, intent)
    }

    private fun buildUploadData(): List<PhotoPostData> {
        val uploadData = arrayListOf<PhotoPostData>()
        trainSiteModel?.photoModelList?.let { photoModelList ->
            val urlList = photoModelList.filter { it.url != "ADD" && !URLUtil.isNetworkUrl(it.url) }
            uploadData.addAll(urlList.map { PhotoPostData(if (imageType == TYPE_TRAIN) PhotoType.TRAIN_FIELD_SITE.type else PhotoType.EXAM_FIELD_PROCEDURE.type, it.url) })
        }
        trainCarModel?.photoModelList?.let { photoModelList ->
            val urlList = photoModelList.filter { it.url != "ADD" && !URLUtil.isNetworkUrl(it.url) }
            uploadData.addAll(urlList.map { PhotoPostData(if (imageType == TYPE_TRAIN) PhotoType.TRAIN_FIELD_CAR.type else PhotoType.EXAM_FIELD_SITE.type, it.url) })
        }
        trainGateModel?.photoModelList?.let { photoModelList ->
            val urlList = photoModelList.filter { it.url != "ADD" && !URLUtil.isNetworkUrl(it.url) }
            uploadData.addAll(urlList.map { PhotoPostData(if (imageType == TYPE_TRAIN) PhotoType.TRAIN_FIELD_GATE.type else PhotoType.EXAM_FIELD_CAR.type, it.url) })
        }
        otherModel?.photoModelList?.let { photoModelList ->
            val urlList = photoModelList.filter { it.url != "ADD" && !URLUtil.isNetworkUrl(it.url) }
            uploadData.addAll(urlList.map { PhotoPostData(if (imageType == TYPE_TRAIN) PhotoType.TRAIN_FIELD_OTHER.type else PhotoType.EXAM_FIELD_ROOM.type, it.url) })
        }
        return uploadData
    }

    /**
     * Takes all four grids out of edit mode; resumePresenters puts them back in.
     */
    fun pausePresenters(): Unit {
        trainSitePresenter?.exitEditMode()
        trainCarPresenter?.exitEditMode()
        trainGatePresenter?.exitEditMode()
        otherPresenter?.exitEditMode()
    }

    fun resumePresenters(): Unit {
        trainSitePresenter?.enterEditMode()
        trainCarPresenter?.enterEditMode()
        trainGatePresenter?.enterEditMode()
        otherPresenter?.enterEditMode()
    }

    /**
     * Empties all four lists, placeholders included, so the next load refills them from scratch;
     * the presenters are not rebound here.
     */
    private fun clearPhotosOf() {
        trainSiteModel?.photoModelList?.clear()
        trainCarModel?.photoModelList?.clear()
        trainGateModel?.photoModelList?.clear()
        otherModel?.photoModelList?.clear()
    }

    companion object {
        const val TYPE_TRAIN = 0
        const val TYPE_EXAM = 1
        /**
         * Kept in the companion, so one value is shared by every instance of this fragment and
         * survives the trip to the picker screen.
         */
        private var currentPhotoType: Int = 0

        /**
         * The request code that onActivityResult checks before reading the picked paths.
         */
        const val REQUEST_PICK_PHOTOS = 333

        const val EXTRA_IMAGE_TYPE = "__extra_image_type__"
        const val EXTRA_GROUND_ID = "__extra_ground_id__"
        const val EXTRA_IMAGE_LIST_SELECTED = "__extra_image_list_selected__"
        const val EXTRA_NEED_RETURN_IMAGE_LIST = "__extra_need_return_image_list__"

        fun setPhotoType(photoType: Int) {
            TrainingGroundPhotoFragment.currentPhotoType = photoType
        }

        fun getPhotoType(): Int = currentPhotoType

        /**
         * Packs the three values under the EXTRA keys that onContentViewCreated reads back.
         */
        fun newInstance(imageType: Int, groundId: Long, needReturnImageList: Boolean): TrainingGroundPhotoFragment {
            val arguments = Bundle()
            arguments.putInt(EXTRA_IMAGE_TYPE, imageType)
            arguments.putLong(EXTRA_GROUND_ID, groundId)
            arguments.putBoolean(EXTRA_NEED_RETURN_IMAGE_LIST, needReturnImageList)
            val fragment = TrainingGroundPhotoFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
