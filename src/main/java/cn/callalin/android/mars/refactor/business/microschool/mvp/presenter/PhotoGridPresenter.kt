/*
 * Shows one titled group of photos as a five-column grid that can be expanded and collapsed, with
 * an edit mode for deleting photos. bindGridModel stores the group, puts an "ADD" tile at the
 * front of its list when more photos are allowed, and copies the list into photoModels, which
 * open, close and collapseItems use to insert or remove everything past the first row in the
 * adapter. Whether the grid is expanded is read back from the handle's label text, so the label is
 * the only record of that state. Deletes come from the adapter's listener and end by rebinding the
 * group.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.presenter

import android.content.DialogInterface
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.URLUtil

import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.refactor.business.microschool.adapter.PhotoAdapter
import cn.callalin.android.mars.refactor.business.microschool.http.ImageApi
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.PhotoGridModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.PhotoModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.PhotoGridView
import cn.callalin.android.mars.refactor.common.listener.OnDeleteListener
import cn.callalin.android.mars.refactor.common.recycle_view.GridSpacesItemDecoration
import cn.callalin.android.mars.util.DialogHelper
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

class PhotoGridPresenter(view: PhotoGridView) : BasePresenter(view) {

    /**
     * While true, no "ADD" tile is added and the expand handle stays hidden.
     */
    private var editMode: Boolean =false
    /**
     * Snapshot of the group list, including any "ADD" tile, taken at bind or edit exit; its tail
     * past collapsedCount is what open inserts and close removes.
     */
    private val photoModels: ArrayList<PhotoModel> = ArrayList()
    private var gridModel : PhotoGridModel? = null
    private val adapter: PhotoAdapter = PhotoAdapter()

    private val rotateUpAnimation: Animation = AnimationUtils.loadAnimation(view.context, R.anim.mars__anim_rotate_up)
    private val rotateDownAnimation: Animation = AnimationUtils.loadAnimation(view.context, R.anim.mars__anim_rotate_down)

    companion object {
        // Used both as the grid's span count and as the number of tiles kept when collapsed, so
        // collapsing leaves exactly one row.
        private var collapsedCount = 5
        // Upper bound on photos in a group; at or above it no "ADD" tile is offered.
        private var maxPhotoCount = 15
    }

    init {
        view.recycleView.isNestedScrollingEnabled = false
        view.recycleView.layoutManager = GridLayoutManager(view.context, collapsedCount)
        view.recycleView.adapter = adapter
        view.recycleView.addItemDecoration(GridSpacesItemDecoration(DimenUtils.dip2px(8f), false))

        view.handle.onClick {
            if (isOpen()) {
                close()
            } else {
                open()
            }
        }
        adapter.setDeleteListener(object : OnDeleteListener{
            override fun onDeleted(model: BaseModel?) {
                model?.let {
                    // Asks for confirmation first; only the confirm button's listener is given,
                    // and it deletes the photo.
                    DialogHelper.showConfirmDialog(view.context, "温馨提示", "确定删除此照片吗？", "取消", "确定", true, DialogInterface.OnClickListener { dialog, which ->
                        val photoModel = it as PhotoModel
                        // Photos with a network URL are deleted on the server first, and the list
                        // only changes if that call returns true; other photos are taken out of
                        // the list at once.
                        if(URLUtil.isNetworkUrl(photoModel.url)){
                            runInBackground(this@PhotoGridPresenter,
                                    { ImageApi().deleteImage(photoModel.id) },
                                    {
                                        if(it){
                                            ToastUtils.showToast("删除成功")
                                            gridModel!!.photoModelList.remove(photoModel)
                                            // Rebinding re-adds or drops the "ADD" tile, refreshes
                                            // the count text and the handle for the shorter list.
                                            bindGridModel(gridModel)
                                            dialog.dismiss()
                                        }else{
                                            ToastUtils.showToast("删除失败，请稍后再试")
                                            dialog.dismiss()
                                        }
                                    },
                                    true,
                                    false,
                                    "正在删除..."
                            )
                        }else{
                            gridModel!!.photoModelList.remove(photoModel)
                            bindGridModel(gridModel)
                        }
                    })
                }
            }
        })
    }

    override fun bind(model: BaseModel?) {
        bindGridModel((model as PhotoGridModel?))
    }

    private fun isOpen(): Boolean {
        // The label is set to "收起" by open and to "展开" by close and collapseItems, so this text
        // stands for the expanded state.
        return (view as PhotoGridView).handleName.text == "收起"
    }

    fun open() {
        // Example: with 12 tiles and collapsedCount 5, tiles 5 to 11 (seven of them) are copied
        // from photoModels into the adapter at position 5, and that range is announced as
        // inserted.
        if (isOpen().not() && photoModels.size >= collapsedCount) {
            val subList = mutableListOf<PhotoModel>()
            subList.addAll(photoModels.subList(collapsedCount, photoModels.size))
            adapter.data.addAll(collapsedCount, subList)
            adapter.notifyItemRangeInserted(collapsedCount, adapter.itemCount - collapsedCount)
            (view as PhotoGridView).handleName.text = "收起"
            (view as PhotoGridView).handleImage.startAnimation(rotateUpAnimation)
        }
    }

    fun close() {
        if (isOpen() && photoModels.size > collapsedCount) {
            // removeAll drops every adapter item equal to one in the tail, leaving the first
            // collapsedCount tiles; the removed count is then the snapshot size minus what is
            // left.
            val subList = photoModels.subList(collapsedCount, photoModels.size)
            adapter.data.removeAll(subList)
            adapter.notifyItemRangeRemoved(collapsedCount, photoModels.size - adapter.data.size)
            (view as PhotoGridView).handleName.text = "展开"
            (view as PhotoGridView).handleImage.startAnimation(rotateDownAnimation)
        }
    }
    /**
     * Same removal as close, but it runs only while the grid is not marked open, and it sets the
     * label to "展开".
     */
    fun collapseItems(){
        if (isOpen().not() && photoModels.size >= collapsedCount) {
            val subList = photoModels.subList(collapsedCount, photoModels.size)
            adapter.data.removeAll(subList)
            adapter.notifyItemRangeRemoved(collapsedCount, photoModels.size - adapter.data.size)
            (view as PhotoGridView).handleName.text = "展开"
            (view as PhotoGridView).handleImage.startAnimation(rotateDownAnimation)
        }
    }

    /**
     * 进入编辑模式
     */
    fun enterEditMode(){
        gridModel?.let {
            // 全部展开，并且置标识，隐藏收起按钮
            editMode = true
            (view as PhotoGridView).handle.visibility = View.INVISIBLE
            // open runs before the "ADD" tile is removed, so the grid expands from the snapshot
            // that still holds the tile.
            open()
            removeAddPlaceholder(gridModel)
            gridModel!!.photoModelList.forEach { it.isEditMode = true }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 退出编辑模式
     */
    fun exitEditMode(){
        gridModel?.let {
            // 合并，并且置标识，显示收起按钮
            editMode = false
            // The handle comes back only when the list holds at least collapsedCount tiles;
            // bindGridModel hides it again on rebind unless there are more than collapsedCount.
            if(gridModel?.photoModelList!=null && (gridModel?.photoModelList?.size?:0) >= collapsedCount){
                (view as PhotoGridView).handle.visibility = View.VISIBLE
            }
            // The placeholder is added back before the snapshot is refreshed, so photoModels again
            // starts with the "ADD" tile when it is allowed.
            addAddPlaceholder(gridModel!!)
            photoModels.clear()
            photoModels.addAll(it.photoModelList)
            gridModel!!.photoModelList.forEach {
                it.isEditMode = false
            }
            adapter.notifyDataSetChanged()
        }
    }

    fun bindGridModel(model: PhotoGridModel?){
        model?.let {
            gridModel = it
            photoModels.clear()
            // Any old "ADD" tile is removed first, so the count below shows only real photos, e.g.
            // 12 photos of 20 gives "（12/20）".
            removeAddPlaceholder(model)
            (view as PhotoGridView).label.text = it.title
            (view as PhotoGridView).info.setText("（" + it.photoModelList.size + "/" + it.total + "）")
            addAddPlaceholder(it)
            photoModels.addAll(it.photoModelList)
            adapter.setData(it.photoModelList)
            // 展开
            if(editMode || it.photoModelList==null || it.photoModelList.size <= collapsedCount){
                (view as PhotoGridView).handle.visibility = View.INVISIBLE
            }else{
                (view as PhotoGridView).handle.visibility = View.VISIBLE
            }
        }
    }

    private fun removeAddPlaceholder(model: PhotoGridModel?) {
        // 去除增加占位符
        if(model?.photoModelList?.firstOrNull()?.url == "ADD")
            model?.photoModelList?.removeAt(0)
    }

    private fun shouldShowAddButton(list : List<PhotoModel>):Boolean{
        if(list.size >= maxPhotoCount)
            return false
        if(editMode)
            return false;

        // Returns false if an "ADD" tile is already in the list, so a second one is never added.
        return list.filter { it.url == "ADD" }.isEmpty()
    }

    private fun addAddPlaceholder(model: PhotoGridModel) {
        // 在最前面增加一个占位符
        val list = model.photoModelList
        if(shouldShowAddButton(list)) {
            val item = PhotoModel().apply {
                url = "ADD"
                type = model.type
                // Worked out before the tile is inserted, so with 12 photos the picker may choose
                // 15 - 12 = 3 more.
                canSelectCount = maxPhotoCount - model.photoModelList.size
            }
            model.photoModelList.add(0,item)
        }
    }
}
