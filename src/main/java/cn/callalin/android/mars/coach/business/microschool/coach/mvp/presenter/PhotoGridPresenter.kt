/*
 * Presents a photo list as a grid of spanCount columns, capped at maxPhotoCount photos, with an
 * "ADD" placeholder tile at the head while there is room. The grid shows only the first row until
 * the handle opens it. backupList keeps the full list, so open() and close() copy the later rows
 * into and out of adapter.data. Deleting a tile rebinds the model. A network photo is first
 * deleted on the server in the background, and a local one is dropped straight away. bind() must
 * run first, because the edit-mode methods return early while gridModel is null.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter

import android.content.DialogInterface
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.URLUtil
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.coach.adapter.PhotoAdapter
import cn.callalin.android.mars.coach.business.microschool.coach.http.ImageApi
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoGridModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.PhotoGridView
import cn.callalin.android.mars.coach.common.listener.OnDeleteListener
import cn.callalin.android.mars.coach.common.recycle_view.GridSpacesItemDecoration
import cn.callalin.android.mars.common.util.showDialog
import cn.callalin.android.mars.core.kt.runInBackgroundFor
import cn.callalin.android.ui.framework.mvp.BaseModel
import ui.onClick
import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ToastUtils

class PhotoGridPresenter(view: PhotoGridView) : BasePresenter2<PhotoGridView, PhotoGridModel>(view) {
    /**
     * Snapshot of every tile, including the placeholder. It is refilled by bind() and
     * exitEditMode() and is the source of the rows that open() restores and close() removes.
     */
    private val backupList = ArrayList<PhotoModel>()
    private val adapter: PhotoAdapter = PhotoAdapter()
    private val expandAnimation: Animation = AnimationUtils.loadAnimation(view.context, R.anim.photo_expaned)
    private val collapseAnimation: Animation = AnimationUtils.loadAnimation(view.context, R.anim.photo_collapse)
    private var gridModel: PhotoGridModel? = null
    private var editMode: Boolean = false

    companion object {
        /**
         * Column count, and also the number of tiles left visible while the grid is closed.
         */
        private val spanCount = 5
        /**
         * Photo cap. The placeholder's canSelectCount is this minus the current photos, so 12
         * photos leave 3.
         */
        private val maxPhotoCount = 15
    }

    init {
        view.recycleView.isNestedScrollingEnabled = false
        view.recycleView.layoutManager =  GridLayoutManager(view.context, spanCount)
        view.recycleView.adapter = adapter
        view.recycleView.addItemDecoration(GridSpacesItemDecoration(DensityUtils.dip2px(8f), false))

        view.handle.onClick {
            // isOpen() reads the handle label, so the label text itself is the open/closed state.
            if (isOpen()) {
                close()
            } else {
                open()
            }
        }

        adapter.setOnDeleteListener(object : OnDeleteListener {
            override fun onDelete(model: BaseModel?) {
                model ?: return

                showDialog(view.context, "温馨提示", "确定删除此照片吗？", "取消", "确定", true, DialogInterface.OnClickListener { dialog, _ ->
                    val photoModel = model as PhotoModel
                    // A network photo is removed from the list only after the server delete
                    // reports success. bind() then rebuilds the placeholder, the count text and
                    // backupList.
                    if (URLUtil.isNetworkUrl(photoModel.url)) {
                        runInBackgroundFor(this@PhotoGridPresenter, {
                            val imageApi: ImageApi = ImageApi()
                            imageApi.deleteImage(photoModel.id)
                        }, { isSuccess: Boolean ->
                            if (isSuccess) {
                                ToastUtils.showToast("删除成功")
                                gridModel!!.photoModelList.remove(photoModel)
                                bind(gridModel)
                                dialog.dismiss()
                            } else {
                                ToastUtils.showToast("删除失败，请稍后再试")
                                dialog.dismiss()
                            }
                        }, true, false, "正在删除...")
                    } else {
                        // A photo with a non-network url exists only on the device, so it is
                        // removed from the list without a request.
                        gridModel!!.photoModelList.remove(photoModel)
                        bind(gridModel)
                    }
                })
            }
        })
    }

    private fun isOpen(): Boolean {
        return "收起" == view.handleName.text
    }

    fun close() {
        // Acts only when open and when there are more tiles than one row holds.
        if (isOpen() && backupList.size > spanCount) {
            val removeList = backupList.subList(spanCount, backupList.size)
            adapter.data.removeAll(removeList)
            // Count is the size difference. With 12 tiles, 5 stay and 7 are reported removed from
            // position 5.
            adapter.notifyItemRangeRemoved(spanCount, backupList.size - adapter.data.size)
            view.handleName.text = "展开"
            view.handleImage.startAnimation(collapseAnimation)
        }
    }

    fun collapse() {
        if (!isOpen()) {
            // Needs backupList to hold at least spanCount items, or subList throws. A grid that
            // close() has already trimmed reports no second removal.
            val removeList = backupList.subList(spanCount, backupList.size)
            if (adapter.data.removeAll(removeList)) {
                adapter.notifyItemRangeRemoved(spanCount, backupList.size - adapter.data.size)
            }
            view.handleName.text = "展开"
            view.handleImage.startAnimation(collapseAnimation)
        }
    }

    /**
     * Expects backupList to hold at least spanCount tiles, or subList throws.
     */
    fun open() {
        if (isOpen()) {
            return
        }
        val moreList = ArrayList<PhotoModel>()
        moreList.addAll(backupList.subList(spanCount, backupList.size))
        adapter.data.addAll(spanCount, moreList)
        // Count is the tiles after the first row. With 12 in backupList, 7 are inserted at
        // position 5.
        adapter.notifyItemRangeInserted(spanCount, adapter.itemCount - spanCount)
        view.handleName.text = "收起"
        view.handleImage.startAnimation(expandAnimation)
    }

    /**
     * Refuses when the list is full, in edit mode, or when a placeholder is already present, so
     * bind() never adds a second one.
     */
    private fun canAddPhoto(list: List<PhotoModel>): Boolean {
        if (list.size >= maxPhotoCount) {
            return false
        }
        if (editMode) {
            return false
        }
        list.forEach {
            if ("ADD" == it.url) {
                return false
            }
        }
        return true
    }

    // The "ADD" placeholder item is kept at the head of the list
    private fun addAddButton(model: PhotoGridModel) {
        val list = model.photoModelList
        if (canAddPhoto(list)) {
            val addModel = PhotoModel()
            addModel.url = "ADD"
            addModel.type = model.type
            // Computed before the placeholder is inserted, so it counts real photos only.
            addModel.canSelectCount = maxPhotoCount - model.photoModelList.size
            model.photoModelList.add(0, addModel)
        }
    }

    private fun removeAddButton(model: PhotoGridModel?) {
        // Looks only at the head, where addAddButton puts the placeholder. A null model or an
        // empty list changes nothing.
        val removeInvalidModel = model?.photoModelList?.firstOrNull()
        if ("ADD" == removeInvalidModel?.url) {
            model?.photoModelList?.removeAt(0)
        }
    }

    override fun bind(model: PhotoGridModel?) {
        model ?: return
        gridModel = model
        backupList.clear()
        // The stale placeholder is stripped first, so the count text excludes it. It is then
        // re-added before the snapshot, so backupList and the adapter include it.
        removeAddButton(model)
        view.label.text = model.title
        view.info.text = "（${model.photoModelList.size}/${model.total}）"
        addAddButton(model)
        backupList.addAll(model.photoModelList)
        adapter.data = model.photoModelList
        // The placeholder counts toward the threshold. Five photos plus "ADD" make 6 tiles, so the
        // handle shows.
        if (!editMode && model.photoModelList != null && model.photoModelList.size > spanCount) {
            view.handle.visibility = View.VISIBLE
        } else {
            view.handle.visibility = View.INVISIBLE
        }
    }

    fun enterEditMode() {
        if (gridModel == null) {
            return
        }
        editMode = true
        view.handle.visibility = View.INVISIBLE
        // Opening first restores every row before the placeholder is dropped and every photo is
        // flagged for deletion.
        open()
        removeAddButton(gridModel)
        for (photoModel in gridModel!!.photoModelList) {
            photoModel.isEditMode = true
        }
        adapter.notifyDataSetChanged()
    }

    fun exitEditMode() {
        gridModel ?: return
        editMode = false
        // Uses at least spanCount photos, counted before the placeholder returns. The handle is
        // only shown here, never hidden.
        if (gridModel!!.photoModelList != null && gridModel!!.photoModelList.size >= spanCount) {
            view.handle.visibility = View.VISIBLE
        }

        // The placeholder is re-added and then snapshotted, so later open() and close() calls see
        // it.
        addAddButton(gridModel!!)
        backupList.clear()
        backupList.addAll(gridModel!!.photoModelList)
        for (photoModel in gridModel!!.photoModelList) {
            photoModel.isEditMode = false
        }
        adapter.notifyDataSetChanged()
    }
}
