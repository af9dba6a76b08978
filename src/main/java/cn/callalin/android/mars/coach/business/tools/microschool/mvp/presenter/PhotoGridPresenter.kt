/*
 * Shows a titled grid of photos, five per row, that can be expanded or collapsed and switched into
 * an edit mode for deleting photos. bind() rebuilds the state from a PhotoGridModel: it strips and
 * re-inserts an "ADD" placeholder entry at index 0, copies the entries into photos, and hands the
 * model's list to the adapter. open(), close() and collapse() then insert or remove every entry
 * after the first row of adapter.data, using photos as the full list. The open state is not a
 * field; it is read back from the handle label text. Deleting a photo asks for confirmation, then
 * either calls the server or just drops a local entry, and finishes by calling bind() again.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.presenter

import android.content.DialogInterface
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.URLUtil

import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.microschool.adapter.PhotoAdapter
import cn.callalin.android.mars.coach.business.tools.microschool.http.ImageApi
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoGridModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.view.PhotoGridView
import cn.callalin.android.mars.coach.common.recycle_view.GridSpacesItemDecoration
import cn.callalin.android.mars.common.util.DialogHelper
import cn.callalin.android.mars.core.kt.requestWithProgress
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

class PhotoGridPresenter(view: PhotoGridView) : BasePresenter<PhotoGridView, PhotoGridModel>(view) {

    /**
     * Full list of entries, placeholder included, refilled by bind() and exitEditMode();
     * open/close slice it at spanCount to decide what the adapter shows beyond the first row.
     */
    private val photos = mutableListOf<PhotoModel>()
    private val adapter = PhotoAdapter()
    private var editMode = false
    /**
     * Last model passed to bind(); edit-mode switches and deletions act on it, and they do nothing
     * while it is null.
     */
    private var gridModel: PhotoGridModel? = null

    private val rotateDownAnim = AnimationUtils.loadAnimation(view.context, R.anim.mars__anim_rotate_down)
    private val rotateUpAnim = AnimationUtils.loadAnimation(view.context, R.anim.mars__anim_rotate_up)

    init {
        view.run {
            recycleView.isNestedScrollingEnabled = false
            recycleView.layoutManager = GridLayoutManager(context, spanCount)
            recycleView.adapter = adapter
            recycleView.addItemDecoration(GridSpacesItemDecoration(DimenUtils.dip2px(8f), false))

            handle.onClick {
                if (isOpen()) {
                    //展开状态，收起
                    close()
                } else {
                    //收起状态，展开
                    open()
                }
            }

            // Only entries with a network URL need a server request; local picks are removed from
            // the list directly. Both paths call bind() again so the count label, placeholder and
            // handle are rebuilt.
            adapter.setDeleteListener { model ->
                if (model != null) {
                    DialogHelper.showConfirmDialog(context, "温馨提示", "确定删除此照片吗？", "取消",
                            "确定", true, DialogInterface.OnClickListener { di, which ->
                        val td = model as PhotoModel
                        if (URLUtil.isNetworkUrl(td.url)) {
                            requestWithProgress(this@PhotoGridPresenter, {
                                ImageApi().deleteImage(td.id)
                            }, { success ->
                                if (success) {
                                    ToastUtils.showToast("删除成功")
                                    gridModel!!.photoModelList.remove(td)
                                    bind(gridModel)
                                    di.dismiss()
                                } else {
                                    ToastUtils.showToast("删除失败，请稍后再试")
                                    di.dismiss()
                                }
                            }, true, false, "正在删除...")
                        } else {
                            gridModel!!.photoModelList.remove(td)
                            bind(gridModel)
                        }
                    })
                }
            }
        }
    }

    override fun bind(model: PhotoGridModel?) {
        if (model != null) {
            gridModel = model
            photos.clear()
            // The placeholder is removed before the count is shown, so 7 photos show "（7/total）"
            // and not 8.
            removeAddPlaceholder(model)
            view.label.text = model!!.title
            view.info.text = "（${model.photoModelList.size}/${model.total}）"
            addAddPlaceholder(model)
            // This is a copy of the entries, but the adapter is given the model's own list.
            photos.addAll(model.photoModelList)
            adapter.setData(model.photoModelList)

            // The size checked here includes the placeholder: 5 photos plus "ADD" gives 6 entries,
            // which is more than spanCount, so the handle shows. In edit mode it stays hidden
            // because enterEditMode() keeps the grid fully open.
            if (!editMode && (
                            model.photoModelList != null &&
                            model.photoModelList!!.size > spanCount)) {
                view.handle.visibility = View.VISIBLE
            } else {
                view.handle.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The expanded state is stored only in the handle label, which open() sets and close() and
     * collapse() reset.
     */
    private fun isOpen(): Boolean {
        return "收起" == view.handleName.text
    }

    /**
     * This assumes the adapter currently holds only the first row. For 8 entries, the 3 past index
     * 5 are inserted at position 5, and itemCount - spanCount = 3 items are reported as inserted.
     */
    fun open() {
        if (!isOpen() && photos.size >= spanCount) {
            val dividePhotos = ArrayList<PhotoModel>()
            dividePhotos.addAll(photos.subList(spanCount, photos.size))
            adapter.data.addAll(spanCount, dividePhotos)
            adapter.notifyItemRangeInserted(spanCount, adapter.itemCount - spanCount)

            view.handleName.text = "收起"
            view.handleImage.startAnimation(rotateUpAnim)
        }
    }

    fun close() {
        if (isOpen() && photos.size > spanCount) {
            val dividePhotos = photos.subList(spanCount, photos.size)
            adapter.data.removeAll(dividePhotos)
            // The count is taken after the removal: 8 entries minus 5 left gives 3 removed items,
            // starting at position 5.
            adapter.notifyItemRangeRemoved(spanCount, (photos.size - adapter.data.size))

            view.handleName.text = "展开"
            view.handleImage.startAnimation(rotateDownAnim)
        }
    }

    //未展开时移除首行之后的照片
    fun collapse() {
        // This runs only while the grid is closed, to trim the adapter down to the first row
        // without changing the open state.
        if (!isOpen() && photos.size >= spanCount) {
            val dividePhotos = photos.subList(spanCount, photos.size)
            adapter.data.removeAll(dividePhotos)
            adapter.notifyItemRangeRemoved(spanCount, (photos.size - adapter.data.size))

            view.handleName.text = "展开"
            view.handleImage.startAnimation(rotateDownAnim)
        }
    }

    fun enterEditMode() {
        if (gridModel != null) {
            editMode = true
            view.handle.visibility = View.INVISIBLE
            // The grid is opened before the placeholder is removed, so every photo is visible
            // while the delete buttons show. The isEditMode flags are what make PhotoPresenter
            // show those buttons.
            open()

            removeAddPlaceholder(gridModel)
            gridModel!!.photoModelList.forEach { it.isEditMode = true }
            adapter.notifyDataSetChanged()
        }
    }

    fun exitEditMode() {
        if (gridModel != null) {
            editMode = false
            if (gridModel?.photoModelList != null &&
                    gridModel?.photoModelList?.size!! >= spanCount) {
                view.handle.visibility = View.VISIBLE
            }

            // editMode is already false, so shouldAddPlaceholder() can now allow the "ADD" entry
            // again; photos is then refilled to include it.
            addAddPlaceholder(gridModel!!)
            photos.clear()
            photos.addAll(gridModel!!.photoModelList)
            gridModel!!.photoModelList.forEach { it.isEditMode = false }
            adapter.notifyDataSetChanged()
        }
    }

    private fun removeAddPlaceholder(model: PhotoGridModel?) {
        val firstUrl = model?.photoModelList?.firstOrNull()?.url
        if ("ADD" == firstUrl) {
            model?.photoModelList?.removeAt(0) /** 移除占位*/
        }
    }

    private fun shouldAddPlaceholder(photoModelList: List<PhotoModel>): Boolean {
        // No placeholder is added once the list has 15 entries, while editing, or if one is
        // already there.
        if (photoModelList.size >= 15) {
            return false
        }
        if (editMode) {
            return false
        }
        if (photoModelList.any { "ADD" == it.url }) {
            return false
        }
        return true
    }

    private fun addAddPlaceholder(model: PhotoGridModel) {
        val photoModelList = model.photoModelList
        if (shouldAddPlaceholder(photoModelList)) {
            val addPhoto = PhotoModel().apply {
                url = "ADD"
                type = model.type
                // This is the number of images the picker may still return, for example 15 - 12 =
                // 3. It is counted before the placeholder itself is inserted.
                canSelectCount = (maxPhotoCount - model.photoModelList.size)
            }
            model.photoModelList.add(0, addPhoto)
        }
    }

    companion object {
        /**
         * Five columns; PhotoPresenter also divides the screen width by 5 to size each cell.
         */
        private var spanCount = 5 //每行多少列
        private var maxPhotoCount = 15 //最大个数
    }
}
