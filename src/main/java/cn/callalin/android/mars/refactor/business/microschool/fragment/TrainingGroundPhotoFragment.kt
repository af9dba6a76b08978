/*
 * Shows four photo grids for either a training ground or an exam ground, lets the user add picked
 * images to them, and either uploads new local images at once or hands them back to the calling
 * activity. newInstance packs the mode, ground id and return flag into arguments, and initViews
 * reads them and pairs each presenter with an empty grid model. onStartLoading then fetches the
 * server's image list in the background, and populateImageGrids appends it into those models.
 * onActivityResult routes picked images to a grid by the companion-level currentPhotoType, which
 * must be set before the picker returns. Every grid update goes through the model's photoModelList
 * followed by bindGridModel on the matching presenter.
 */
package cn.callalin.android.mars.refactor.business.microschool.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.refactor.business.microschool.PhotoType
import cn.callalin.android.mars.refactor.business.microschool.http.ImageApi
import cn.callalin.android.mars.refactor.business.microschool.http.data.ImageListData
import cn.callalin.android.mars.refactor.business.microschool.http.data.PhotoPostData
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.PhotoGridModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.PhotoModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.presenter.PhotoGridPresenter
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.PhotoGridView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader
import com.alibaba.fastjson.JSON
import java.io.File

class TrainingGroundPhotoFragment : PhotoFragment() {

    /**
     * The four presenter/model slots are reused by both modes; which category each slot holds
     * depends on imageType (for example, the site slot holds exam procedure photos in exam mode).
     */
    private var sitePresenter: PhotoGridPresenter? = null
    private var carPresenter: PhotoGridPresenter? = null
    private var gatePresenter: PhotoGridPresenter? = null
    private var otherPresenter: PhotoGridPresenter? = null

    private var siteModel: PhotoGridModel? = null
    private var carModel: PhotoGridModel? = null
    private var gateModel: PhotoGridModel? = null
    private var otherModel: PhotoGridModel? = null

    /**
     * When true, picked images are not uploaded here; doBack returns them to the activity as JSON
     * instead.
     */
    private var needReturnImageList: Boolean = false

    /**
     * Overwritten in initViews from arguments; Bundle.getLong yields 0 when the key is absent, and
     * 0 selects the ground-less upload branch in uploadImages.
     */
    private var groundId: Long? = 0
    /**
     * Only a default until initViews reads the real mode from arguments.
     */
    private var imageType: Int = getTrainImageType()

    companion object {

        private val trainImageType = 0
        private var examImageType = 1
        private var imageSelectRequestCode = 333
        private var imageTypeExtraKey = "__extra_image_type__"
        private var groundIdExtraKey = "__extra_ground_id__"
        private var selectedImageListExtraKey = "__extra_image_list_selected__"
        private var needReturnImageListExtraKey = "__extra_need_return_image_list__"
        // Lives in the companion object, so one value is shared by every instance of this fragment
        // and survives across them.
        private var currentPhotoType = 0

        // The only shown way to supply the arguments that initViews dereferences with !!, so
        // instances should be created through here.
        fun newInstance(imageType: Int,
                        groundId: Long,
                        needReturnImageList: Boolean): TrainingGroundPhotoFragment {
            val arguments = Bundle()
            arguments.putInt(getImageTypeExtraKey(), imageType)
            arguments.putLong(getGroundIdExtraKey(), groundId)
            arguments.putBoolean(getNeedReturnImageListExtraKey(), needReturnImageList)
            val fragment = TrainingGroundPhotoFragment()
            fragment.arguments = arguments
            return fragment
        }

        fun getImageTypeExtraKey(): String = imageTypeExtraKey

        fun getGroundIdExtraKey(): String = groundIdExtraKey

        fun getSelectedImageListExtraKey(): String = selectedImageListExtraKey

        fun getNeedReturnImageListExtraKey(): String = needReturnImageListExtraKey

        fun getTrainImageType(): Int = trainImageType

        fun getExamImageType(): Int = examImageType

        fun getImageSelectRequestCode(): Int = imageSelectRequestCode

        fun getCurrentPhotoType(): Int = currentPhotoType

        fun setCurrentPhotoType(currentPhotoType: Int) {
            TrainingGroundPhotoFragment.currentPhotoType = currentPhotoType
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__training_rougnd_photo
    }

    /**
     * Needs a logged-in user with a coachId, since !! throws otherwise. Training mode asks for
     * (coachId, 0, true), and exam mode asks for (coachId, groundId, false); a null result leaves
     * the grids untouched.
     */
    override fun onStartLoading() {
        runInBackground(this,
                {
                    val coachId = MarsUserManager.getInstance().user?.coachId!!
                    if (imageType == getTrainImageType()) {
                        ImageApi().getImageList(coachId, 0, true)
                    } else ImageApi().getImageList(coachId, groundId!!, false)
                },
                { imageListData ->
                    if (imageListData != null) {
                        populateImageGrids(imageListData)
                    }
                },
                true,
                false,
                null)
    }

    /**
     * Starts true so the presenters are closed only after the first populate; later loads skip the
     * close but still collapse.
     */
    private var needClosePresenters = true

    /**
     * Appends each non-empty server list to its slot's model and rebinds it; empty or null lists
     * leave that grid as it was. Because this appends rather than replaces, callers that reload
     * must clear the models first. Exam mode maps procedure, site, car and room lists onto the
     * site, car, gate and other slots.
     */
    private fun populateImageGrids(imageListData: ImageListData) {
        if (imageType == getTrainImageType()) {
            if (CollectionUtils.isNotEmpty(imageListData.trainSiteList)) {
                siteModel?.photoModelList?.addAll(imageListData.trainSiteList)
                sitePresenter?.bindGridModel(siteModel)
            }
            if (CollectionUtils.isNotEmpty(imageListData.trainCarList)) {
                carModel?.photoModelList?.addAll(imageListData.trainCarList)
                carPresenter?.bindGridModel(carModel)
            }
            if (CollectionUtils.isNotEmpty(imageListData.trainGateList)) {
                gateModel?.photoModelList?.addAll(imageListData.trainGateList)
                gatePresenter?.bindGridModel(gateModel)
            }
            if (CollectionUtils.isNotEmpty(imageListData.otherTypeList)) {
                otherModel?.photoModelList?.addAll(imageListData.otherTypeList)
                otherPresenter?.bindGridModel(otherModel)
            }
        } else {
            if (CollectionUtils.isNotEmpty(imageListData.examProcedureList)) {
                siteModel?.photoModelList?.addAll(imageListData.examProcedureList)
                sitePresenter?.bindGridModel(siteModel)
            }
            if (CollectionUtils.isNotEmpty(imageListData.examSiteList)) {
                carModel?.photoModelList?.addAll(imageListData.examSiteList)
                carPresenter?.bindGridModel(carModel)
            }
            if (CollectionUtils.isNotEmpty(imageListData.examCarList)) {
                gateModel?.photoModelList?.addAll(imageListData.examCarList)
                gatePresenter?.bindGridModel(gateModel)
            }
            if (CollectionUtils.isNotEmpty(imageListData.examRoomList)) {
                otherModel?.photoModelList?.addAll(imageListData.examRoomList)
                otherPresenter?.bindGridModel(otherModel)
            }
        }
        // Closing happens once; afterwards the flag is false, so images added in onActivityResult,
        // which reopens a grid, are not closed again by a later reload.
        if (needClosePresenters) {
            sitePresenter?.close()
            carPresenter?.close()
            gatePresenter?.close()
            otherPresenter?.close()
            needClosePresenters = false
        }
        sitePresenter?.collapseItems()
        carPresenter?.collapseItems()
        gatePresenter?.collapseItems()
        otherPresenter?.collapseItems()
    }

    /**
     * Must run before loading or result handling, because every later call reaches the presenters
     * and models through ?. and silently does nothing while they are null.
     */
    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        imageType = arguments!!.getInt(getImageTypeExtraKey(), getTrainImageType())
        groundId = arguments?.getLong(getGroundIdExtraKey())
        needReturnImageList = arguments!!.getBoolean(getNeedReturnImageListExtraKey(), false)
        sitePresenter = PhotoGridPresenter(contentView.findViewById<View>(R.id.ground) as PhotoGridView)
        // Each slot gets the training or exam PhotoType, so the grid's title and type follow the
        // mode; the same choice is repeated in buildPhotoPostList and onActivityResult.
        siteModel = createGridModel(if (imageType == getTrainImageType()) PhotoType.TRAIN_FIELD_SITE else PhotoType.EXAM_FIELD_PROCEDURE)
        sitePresenter!!.bindGridModel(siteModel)
        carPresenter = PhotoGridPresenter(contentView.findViewById<View>(R.id.training_car) as PhotoGridView)
        carModel = createGridModel(if (imageType == getTrainImageType()) PhotoType.TRAIN_FIELD_CAR else PhotoType.EXAM_FIELD_SITE)
        carPresenter!!.bindGridModel(carModel)
        gatePresenter = PhotoGridPresenter(contentView.findViewById<View>(R.id.door) as PhotoGridView)
        gateModel = createGridModel(if (imageType == getTrainImageType()) PhotoType.TRAIN_FIELD_GATE else PhotoType.EXAM_FIELD_CAR)
        gatePresenter!!.bindGridModel(gateModel)
        otherPresenter = PhotoGridPresenter(contentView.findViewById<View>(R.id.other) as PhotoGridView)
        otherModel = createGridModel(if (imageType == getTrainImageType()) PhotoType.TRAIN_FIELD_OTHER else PhotoType.EXAM_FIELD_ROOM)
        otherPresenter!!.bindGridModel(otherModel)
    }

    /**
     * Puts every grid into edit mode; grids that are not yet created are skipped by the ?. calls.
     */
    fun pauseAllPresenters() {
        sitePresenter?.enterEditMode()
        carPresenter?.enterEditMode()
        gatePresenter?.enterEditMode()
        otherPresenter?.enterEditMode()
    }

    /**
     * Counterpart of pauseAllPresenters, taking every grid back out of edit mode.
     */
    fun resumeAllPresenters() {
        sitePresenter?.exitEditMode()
        carPresenter?.exitEditMode()
        gatePresenter?.exitEditMode()
        otherPresenter?.exitEditMode()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reacts only to the picker request code with RESULT_OK and a non-null intent; anything
        // else is ignored, including the base class's handling, since super is not called.
        if (requestCode == getImageSelectRequestCode() && resultCode == Activity.RESULT_OK && data != null) {
            // The selected paths arrive as a string list under "image_selected", and each becomes
            // a PhotoModel with that path as its url.
            val selected = data.getStringArrayListExtra("image_selected")
            val photoModelList = ArrayList<PhotoModel>()
            for (url in selected!!) {
                var photoModel = PhotoModel(url)
                photoModelList.add(photoModel)
            }
            val photoType = getCurrentPhotoType()
            // Each branch accepts both the training and the exam type of a slot, so routing works
            // in either mode. If currentPhotoType matches none of them, nothing is added, but the
            // upload below still runs for whatever local photos the grids already hold.
            if (photoType == PhotoType.TRAIN_FIELD_SITE.type || photoType == PhotoType.EXAM_FIELD_PROCEDURE.type) {
                sitePresenter?.open()
                // The placeholder is removed before appending, so the new photos land at the
                // front-most positions without the "ADD" entry ahead of them.
                removeAddPlaceholder(siteModel)
                siteModel?.photoModelList?.addAll(photoModelList)
                sitePresenter?.bindGridModel(siteModel)
            } else if (photoType == PhotoType.TRAIN_FIELD_CAR.type || photoType == PhotoType.EXAM_FIELD_SITE.type) {
                carPresenter?.open()
                removeAddPlaceholder(carModel)
                carModel?.photoModelList?.addAll(photoModelList)
                carPresenter?.bindGridModel(carModel)
            } else if (photoType == PhotoType.TRAIN_FIELD_GATE.type || photoType == PhotoType.EXAM_FIELD_CAR.type) {
                gatePresenter?.open()
                removeAddPlaceholder(gateModel)
                gateModel?.photoModelList?.addAll(photoModelList)
                gatePresenter?.bindGridModel(gateModel)
            } else if (photoType == PhotoType.TRAIN_FIELD_OTHER.type || photoType == PhotoType.EXAM_FIELD_ROOM.type) {
                otherPresenter?.open()
                removeAddPlaceholder(otherModel)
                otherModel?.photoModelList?.addAll(photoModelList)
                otherPresenter?.bindGridModel(otherModel)
            }
            // In return-list mode the photos stay only in the models until doBack collects them.
            if (!needReturnImageList) {
                uploadImages()
            }
        }
    }

    private fun uploadImages() {
        // The list is built on the calling thread before the background block starts, so later
        // grid changes do not affect this upload.
        val photoPostList = this.buildPhotoPostList()
        runInBackground(this,
                {
                    for (photoPostData in photoPostList) {
                        // Each local file is uploaded in order. A null result or empty url leaves
                        // that entry in the list with url "", so the count sent to ImageApi equals
                        // the number of local photos found.
                        val uploadResult = MarsCoreImageUploader.getInstance().upload(File(photoPostData.url))
                        if (uploadResult == null || !StringUtils.isNotEmpty(uploadResult.url)) {
                            photoPostData.url = ""
                        } else photoPostData.url = uploadResult!!.url
                    }
                    // A groundId of 0 posts as (coachId, 0, true), and any other id posts as
                    // (coachId, groundId, false). For example, groundId 42 sends 42 with false.
                    if (groundId == null || groundId != 0L) {
                        ImageApi().uploadImages(MarsUserManager.getInstance().user?.coachId!!, groundId!!, false, JSON.toJSONString(photoPostList))
                    } else ImageApi().uploadImages(MarsUserManager.getInstance().user?.coachId!!, 0, true, JSON.toJSONString(photoPostList))
                },
                {
                    // Only a true result clears the models and reloads. Clearing first stops the
                    // appended server list from duplicating the entries already shown, and a false
                    // result leaves the local photos in place.
                    if (it) {
                        clearPhotoModels()
                        reload()
                        ToastUtils.showToast("上传图片成功")
                    }
                },
                true,
                false,
                "正在上传图片...")
    }

    private fun clearPhotoModels() {
        siteModel?.photoModelList?.clear()
        carModel?.photoModelList?.clear()
        gateModel?.photoModelList?.clear()
        otherModel?.photoModelList?.clear()
    }

    // Drops the leading "ADD" placeholder item, if the list starts with one.
    private fun removeAddPlaceholder(photoGridModel: PhotoGridModel?) {
        // Only the first element is checked, so an "ADD" entry anywhere else in the list is kept.
        if (!CollectionUtils.isEmpty(photoGridModel?.photoModelList)) {
            val firstOneIsPhoto = photoGridModel?.photoModelList?.firstOrNull()?.url == "ADD"
            if (firstOneIsPhoto) {
                photoGridModel?.photoModelList?.removeAt(0)
            }
        }
    }

    // Collects the local photos (neither the "ADD" placeholder nor network URLs) of all grids.
    private fun buildPhotoPostList(): MutableList<PhotoPostData> {
        val photoPostList = ArrayList<PhotoPostData>()
        if (siteModel?.photoModelList != null) {
            val sites = siteModel?.photoModelList!!.filter { photoModel -> photoModel.url != "ADD" && !URLUtil.isNetworkUrl(photoModel.url) }
            for (photoModel in sites!!) {
                // Example: in exam mode, a site grid holding "ADD", one https url and two local
                // files yields two PhotoPostData entries typed EXAM_FIELD_PROCEDURE.
                val siteType = if (imageType == getTrainImageType()) PhotoType.TRAIN_FIELD_SITE.type else PhotoType.EXAM_FIELD_PROCEDURE.type
                photoPostList.add(PhotoPostData(siteType, photoModel.url))
            }
        }
        if (carModel?.photoModelList != null) {
            val cars = carModel?.photoModelList!!.filter { photoModel -> photoModel.url != "ADD" && !URLUtil.isNetworkUrl(photoModel.url) }
            for (photoModel in cars!!) {
                val carType = if (imageType == getTrainImageType())
                    PhotoType.TRAIN_FIELD_CAR.type
                else
                    PhotoType.EXAM_FIELD_SITE.type
                photoPostList.add(PhotoPostData(carType, photoModel.url))
            }
        }
        if (gateModel?.photoModelList != null) {
            val gates = gateModel?.photoModelList!!.filter { photoModel -> photoModel.url != "ADD" && !URLUtil.isNetworkUrl(photoModel.url) }
            for (photoModel in gates!!) {
                val gateType = if (imageType == getTrainImageType())
                    PhotoType.TRAIN_FIELD_GATE.type
                else
                    PhotoType.EXAM_FIELD_CAR.type
                photoPostList.add(PhotoPostData(gateType, photoModel.url))
            }
        }
        if (otherModel?.photoModelList != null) {
            val others = otherModel?.photoModelList!!.filter { photoModel -> photoModel.url != "ADD" && !URLUtil.isNetworkUrl(photoModel.url) }
            for (photoModel in others!!) {
                val otherType = if (imageType == getTrainImageType())
                    PhotoType.TRAIN_FIELD_OTHER.type
                else
                    PhotoType.EXAM_FIELD_ROOM.type
                photoPostList.add(PhotoPostData(otherType, photoModel.url))
            }
        }
        // Entries come out grouped by slot in site, car, gate, other order.
        return photoPostList
    }

    /**
     * Only sets the activity result and does not finish the activity. When needReturnImageList is
     * false it does nothing.
     */
    fun doBack() {
        if (needReturnImageList) {
            val intent = Intent()
            // The extra holds the same filtered local-photo list that uploadImages would send,
            // serialized with fastjson.
            intent.putExtra(getSelectedImageListExtraKey(), JSON.toJSONString(buildPhotoPostList()))
            getActivity()?.setResult(Activity.RESULT_OK, intent)
        }
    }

    /**
     * Builds an empty grid whose title and type come from the PhotoType, with total fixed at 15.
     * The list starts as a mutable ArrayList so the addAll calls elsewhere have a target.
     */
    private fun createGridModel(photoType: PhotoType): PhotoGridModel {
        val photoGridModel = PhotoGridModel()
        photoGridModel.title = photoType.label
        photoGridModel.total = 15
        photoGridModel.type = photoType.type
        photoGridModel.photoModelList = ArrayList()
        return photoGridModel
    }
}
