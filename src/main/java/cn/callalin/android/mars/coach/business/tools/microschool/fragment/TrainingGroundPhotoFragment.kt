/*
 * Shows four photo grids for a training or exam ground, fills them from a server image list, and
 * uploads newly picked local photos. initViews reads the fragment arguments and builds one
 * presenter and model per grid, with imageType choosing training or exam photo types; the
 * PhotoFragment overrides request and onDataLoaded fetch the list and append it to the models.
 * Picked photos arrive in onActivityResult and are routed by the companion's pickedType, which has
 * to be set through setPickedType before the picker result comes back. Unless needReturnImageList
 * is set, local photos are uploaded and posted, then the grids are cleared and reloaded; otherwise
 * returnSelectedImages hands them back to the activity as JSON.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import cn.callalin.android.core.api.ImageUploadResult
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.microschool.PhotoType
import cn.callalin.android.mars.coach.business.tools.microschool.http.ImageApi
import cn.callalin.android.mars.coach.business.tools.microschool.http.data.ImageListData
import cn.callalin.android.mars.coach.business.tools.microschool.http.data.PhotoPostData
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoGridModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.presenter.PhotoGridPresenter
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.view.PhotoGridView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.core.kt.httpRequest
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader
import com.alibaba.fastjson.JSON
import java.io.File

class TrainingGroundPhotoFragment : PhotoFragment() {
    /**
     * The site, car, gate and other presenter/model pairs are slots, not fixed meanings: in exam
     * mode they hold procedure, site, car and room photos respectively.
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
     * When true, picked photos are never uploaded here; they stay local and are handed back
     * through returnSelectedImages.
     */
    private var needReturnImageList: Boolean = false
    /**
     * Read from the arguments; uploadImages posts with id 0 and flag true when this is 0, and with
     * this id and flag false otherwise.
     */
    private var groundId: Long? = 0L
    /**
     * Lets the first load that reaches distributeImageList close all grids once, while later loads
     * leave their open state alone.
     */
    private var initialLoad = true
    /**
     * 0 means training (TYPE_TRAIN); any other value selects the exam photo types and lists.
     */
    private var imageType = 0

    override fun request(): Any? {
        return fetchImageList()
    }

    override fun onDataLoaded(data: Any?) {
        handleImageList(data as ImageListData?)
    }

    /**
     * Blocking network call that needs a logged-in user, since coachId is forced non-null.
     * Training mode asks for id 0 with flag true; exam mode asks for groundId with flag false.
     */
    fun fetchImageList(): ImageListData? {
        val data =
            if (imageType == 0) {
                ImageApi().listImages(MarsUserManager.getInstance().marsUser?.coachId!!, 0, true)
            } else {
                ImageApi().listImages(
                    MarsUserManager.getInstance().marsUser?.coachId!!,
                    groundId!!,
                    false
                )
            }
        return data
    }

    fun handleImageList(data: ImageListData?) {
        // A null result leaves every grid as it was.
        data?.let { distributeImageList(it) }
    }

    /**
     * Appends rather than replaces, so a reload without clearing the models first would show
     * duplicates. In exam mode the lists map by slot position, e.g. examProcedureList goes into
     * siteModel. An empty list skips that grid's updateGrid call.
     */
    private fun distributeImageList(data: ImageListData) {
        if (imageType == 0) {
            if (CollectionUtils.isNotEmpty(data.trainSiteList)) {
                siteModel?.photoModelList?.addAll(data.trainSiteList)
                sitePresenter?.updateGrid(siteModel)
            }

            if (CollectionUtils.isNotEmpty(data.trainCarList)) {
                carModel?.photoModelList?.addAll(data.trainCarList)
                carPresenter?.updateGrid(carModel)
            }

            if (CollectionUtils.isNotEmpty(data.trainGateList)) {
                gateModel?.photoModelList?.addAll(data.trainGateList)
                gatePresenter?.updateGrid(gateModel)
            }

            if (CollectionUtils.isNotEmpty(data.otherTypeList)) {
                otherModel?.photoModelList?.addAll(data.otherTypeList)
                otherPresenter?.updateGrid(otherModel)
            }
        } else {
            if (CollectionUtils.isNotEmpty(data.examProcedureList)) {
                siteModel?.photoModelList?.addAll(data.examProcedureList)
                sitePresenter?.updateGrid(siteModel)
            }

            if (CollectionUtils.isNotEmpty(data.examSiteList)) {
                carModel?.photoModelList?.addAll(data.examSiteList)
                carPresenter?.updateGrid(carModel)
            }

            if (CollectionUtils.isNotEmpty(data.examCarList)) {
                gateModel?.photoModelList?.addAll(data.examCarList)
                gatePresenter?.updateGrid(gateModel)
            }

            if (CollectionUtils.isNotEmpty(data.examRoomList)) {
                otherModel?.photoModelList?.addAll(data.examRoomList)
                otherPresenter?.updateGrid(otherModel)
            }
        }

        if (initialLoad) {
            sitePresenter?.close()
            carPresenter?.close()
            gatePresenter?.close()
            otherPresenter?.close()
            initialLoad = false
        }

        /**
         * 每次加载数据后，将所有grid区域的图片收缩
         */
        sitePresenter?.collapse()
        carPresenter?.collapse()
        gatePresenter?.collapse()
        otherPresenter?.collapse()
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        val args = arguments
        // Arguments are required, so the fragment must be created through newInstance; getLong
        // without a default yields 0 when the key is absent.
        imageType = args!!.getInt(EXTRA_IMAGE_TYPE, 0)
        groundId = args!!.getLong(EXTRA_GROUND_ID)
        needReturnImageList = args!!.getBoolean(EXTRA_NEED_RETURN_IMAGE_LIST, false)
        // Each grid view is paired with a model whose PhotoType depends on imageType; the first
        // updateGrid shows an empty grid before any data arrives.
        sitePresenter = PhotoGridPresenter(view.findViewById(R.id.ground) as PhotoGridView)
        siteModel = createPhotoGridModel(if (imageType == 0) PhotoType.TRAIN_FIELD_SITE else PhotoType.EXAM_FIELD_PROCEDURE)
        sitePresenter!!.updateGrid(siteModel)

        carPresenter = PhotoGridPresenter(view.findViewById(R.id.training_car) as PhotoGridView)
        carModel = createPhotoGridModel(if (imageType == 0) PhotoType.TRAIN_FIELD_CAR else PhotoType.EXAM_FIELD_SITE)
        carPresenter!!.updateGrid(carModel)

        gatePresenter = PhotoGridPresenter(view.findViewById(R.id.door) as PhotoGridView)
        gateModel = createPhotoGridModel(if (imageType == 0) PhotoType.TRAIN_FIELD_GATE else PhotoType.EXAM_FIELD_CAR)
        gatePresenter!!.updateGrid(gateModel)

        otherPresenter = PhotoGridPresenter(view.findViewById(R.id.other) as PhotoGridView)
        otherModel = createPhotoGridModel(if (imageType == 0) PhotoType.TRAIN_FIELD_OTHER else PhotoType.EXAM_FIELD_ROOM)
        otherPresenter!!.updateGrid(otherModel)
    }

    /**
     * Switches all four grids into edit mode.
     */
    fun pauseAll() {
        sitePresenter?.enterEditMode()
        carPresenter?.enterEditMode()
        gatePresenter?.enterEditMode()
        otherPresenter?.enterEditMode()
    }

    /**
     * Takes all four grids out of edit mode.
     */
    fun resumeAll() {
        sitePresenter?.exitEditMode()
        carPresenter?.exitEditMode()
        gatePresenter?.exitEditMode()
        otherPresenter?.exitEditMode()
    }

    override fun getLayoutId(): Int {
        return R.layout.mars__training_rougnd_photo
    }

    /**
     * Only a successful REQUEST_PICK_IMAGE result is handled; each path in the "image_selected"
     * list becomes a PhotoModel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            val selectedPhotoList = data.getStringArrayListExtra("image_selected")
            val photoModelList = ArrayList<PhotoModel>()
            for (photo in selectedPhotoList) {
                photoModelList.add(PhotoModel(photo))
            }
            // Each branch accepts the training or the exam type of one slot, e.g. TRAIN_FIELD_CAR
            // or EXAM_FIELD_SITE both land in carModel. A type matching no branch adds nothing,
            // but the upload below still runs.
            val pickedType = pickedType1
            if (pickedType == PhotoType.TRAIN_FIELD_SITE.type || pickedType == PhotoType.EXAM_FIELD_PROCEDURE.type) {
                sitePresenter?.open()
                // A leading "ADD" entry is dropped before appending so the new photos follow the
                // existing ones, then the grid is redrawn.
                removeAddPlaceholder(siteModel)
                siteModel?.photoModelList?.addAll(photoModelList)
                sitePresenter?.updateGrid(siteModel)
            } else if (pickedType == PhotoType.TRAIN_FIELD_CAR.type || pickedType == PhotoType.EXAM_FIELD_SITE.type) {
                carPresenter?.open()
                removeAddPlaceholder(carModel)
                carModel?.photoModelList?.addAll(photoModelList)
                carPresenter?.updateGrid(carModel)
            } else if (pickedType == PhotoType.TRAIN_FIELD_GATE.type || pickedType == PhotoType.EXAM_FIELD_CAR.type) {
                gatePresenter?.open()
                removeAddPlaceholder(gateModel)
                gateModel?.photoModelList?.addAll(photoModelList)
                gatePresenter?.updateGrid(gateModel)
            } else if (pickedType == PhotoType.TRAIN_FIELD_OTHER.type || pickedType == PhotoType.EXAM_FIELD_ROOM.type) {
                otherPresenter?.open()
                removeAddPlaceholder(otherModel)
                otherModel?.photoModelList?.addAll(photoModelList)
                otherPresenter?.updateGrid(otherModel)
            }

            // In upload mode the picked photos are sent right away, together with any other local
            // photos still in the grids.
            if (!needReturnImageList) {
                uploadImages()
            }
        }
    }

    /**
     * Gathers every local photo from all four grids, uploads each file to the watermark bucket and
     * swaps its path for the returned remote url, then posts the whole list as JSON. Example: two
     * picked files and three server photos give two uploads and one post with two entries. On
     * success the models are cleared and reloaded so the grids show the server copies.
     */
    private fun uploadImages() {
        val photoPostDataList = collectPostData()
        httpRequest(this,
            {
                var uploadImageResult: ImageUploadResult?
                for (photoPostData in photoPostDataList) {
                    uploadImageResult = MarsCoreImageUploader.getInstance(MarsCoreImageUploader.Bucket.WATER_MARK_BUCKET)
                        .uploadFile(File(photoPostData.url))
                    if (uploadImageResult != null && StringUtils.isNotEmpty(uploadImageResult.url)) {
                        photoPostData.url = uploadImageResult.url
                    } else {
                        // A file that fails to upload stops the post, so the local photos stay in
                        // the grids and nothing is sent with an empty url.
                        return@httpRequest false
                    }
                }

                // The two post forms match the two request forms in fetchImageList, but the choice
                // here is made by groundId rather than imageType.
                if (groundId == 0L) {
                    ImageApi().uploadImages(MarsUserManager.getInstance().marsUser?.coachId!!, 0, true, JSON.toJSONString(photoPostDataList))
                } else {
                    ImageApi().uploadImages(MarsUserManager.getInstance().marsUser?.coachId!!, groundId!!, false, JSON.toJSONString(photoPostDataList))
                }
            },
            {result: Boolean ->
                if (result) {
                    // Clearing must come before reload because distributeImageList appends to
                    // whatever the models already hold.
                    clearAllPhotos()
                    reload()
                    ToastUtils.showToast("上传图片成功")
                }
            },
            true, false,"正在上传图片...")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun clearAllPhotos() {
        siteModel?.photoModelList?.clear()
        carModel?.photoModelList?.clear()
        gateModel?.photoModelList?.clear()
        otherModel?.photoModelList?.clear()
    }

    /**
     * Only index 0 is checked; a null or empty list returns without change.
     */
    private fun removeAddPlaceholder(model: PhotoGridModel?) {
        if (CollectionUtils.isEmpty(model?.photoModelList)) {
            return
        }

        if (!(model?.photoModelList?.firstOrNull()?.url == "ADD")) {
            return
        }

        model?.photoModelList?.removeAt(0)
    }

    /**
     * Builds post entries in grid order site, car, gate, other, each tagged with its slot's type
     * for the current imageType. The "ADD" placeholder and http/https urls are skipped, so only
     * local paths remain, which uploadImages then replaces with remote urls.
     */
    private fun collectPostData(): List<PhotoPostData> {
        val dataList = ArrayList<PhotoPostData>()

        siteModel?.photoModelList?.filter { it.url != "ADD" }
            ?.filter { !URLUtil.isNetworkUrl(it.url) }
            ?.forEach {
                dataList.add(PhotoPostData(if (imageType == 0) PhotoType.TRAIN_FIELD_SITE.type else PhotoType.EXAM_FIELD_PROCEDURE.type, it.url))
            }

        carModel?.photoModelList?.filter { it.url != "ADD" }
            ?.filter { !URLUtil.isNetworkUrl(it.url) }
            ?.forEach {
                dataList.add(PhotoPostData(if (imageType == 0) PhotoType.TRAIN_FIELD_CAR.type else PhotoType.EXAM_FIELD_SITE.type, it.url))
            }

        gateModel?.photoModelList?.filter { it.url != "ADD" }
            ?.filter { !URLUtil.isNetworkUrl(it.url) }
            ?.forEach {
                dataList.add(PhotoPostData(if (imageType == 0) PhotoType.TRAIN_FIELD_GATE.type else PhotoType.EXAM_FIELD_CAR.type, it.url))
            }

        otherModel?.photoModelList?.filter { it.url != "ADD" }
            ?.filter { !URLUtil.isNetworkUrl(it.url) }
            ?.forEach {
                dataList.add(PhotoPostData(if (imageType == 0) PhotoType.TRAIN_FIELD_OTHER.type else PhotoType.EXAM_FIELD_ROOM.type, it.url))
            }

        return dataList
    }

    /**
     * Does nothing in upload mode; otherwise stores the local photos as JSON under
     * EXTRA_IMAGE_LIST_SELECTED as the activity's OK result, without finishing the activity.
     */
    fun returnSelectedImages() {
        if (!needReturnImageList) {
            return
        }

        val intent = Intent()
        intent.putExtra(EXTRA_IMAGE_LIST_SELECTED, JSON.toJSONString(collectPostData()))
        activity?.setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Every grid gets total 15, its label as title, its type code, and a fresh mutable list that
     * the addAll and clear calls elsewhere rely on.
     */
    private fun createPhotoGridModel(photoType: PhotoType): PhotoGridModel {
        val model = PhotoGridModel()
        model.title = photoType.label
        model.total = 15

        model.type = photoType.type

        model.photoModelList = ArrayList()

        return model
    }

    companion object {
        /**
         * The request code onActivityResult checks before reading the picker's extras.
         */
        const val REQUEST_PICK_IMAGE = 333

        const val EXTRA_IMAGE_TYPE = "__extra_image_type__"
        const val EXTRA_GROUND_ID = "__extra_ground_id__"
        const val EXTRA_IMAGE_LIST_SELECTED = "__extra_image_list_selected__"
        const val EXTRA_NEED_RETURN_IMAGE_LIST = "__extra_need_return_image_list__"

        const val TYPE_TRAIN = 0
        const val TYPE_EXAM = 1

        /**
         * Kept in the companion, so one value is shared by every instance of this fragment and
         * outlives any single view.
         */
        private var pickedType: Int = 0

        /**
         * Packs the three values that initViews reads back from the arguments.
         */
        fun newInstance(imageType: Int, groundId: Long, needReturnImageList: Boolean): TrainingGroundPhotoFragment {
            val bundle = Bundle()
            bundle.putInt(EXTRA_IMAGE_TYPE, imageType)
            bundle.putLong(EXTRA_GROUND_ID, groundId)
            bundle.putBoolean(EXTRA_NEED_RETURN_IMAGE_LIST, needReturnImageList)
            val fragment = TrainingGroundPhotoFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Read-only view of the shared pickedType, used by onActivityResult to choose the target
         * grid.
         */
        val pickedType1: Int
            get() = pickedType

        /**
         * Records which grid type the next picker result belongs to.
         */
        fun setPickedType(pickedType: Int) {
            this.pickedType = pickedType
        }
    }
}
