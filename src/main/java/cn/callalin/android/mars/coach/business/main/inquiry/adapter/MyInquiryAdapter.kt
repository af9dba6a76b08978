/*
 * Presents inquiry records as an expandable list in which group header rows show or hide their
 * child rows. Each row's itemType ordinal is its view type, which createView and createPresenter
 * map back to an item view or a group-handle view. toggleGroup flips a group's isExpand flag and
 * then inserts or removes that group's children in the adapter's data, using groupList to work out
 * where the children go.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.adapter

import android.view.ViewGroup

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import cn.callalin.android.mars.coach.business.main.inquiry.model.BaseInquiryItemMode
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryItemGroupModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.InquiryExpandableHandlePresenter
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.MyInquiryItemPresenter
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryExpandableHandleView
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.MyInquiryItemView

class MyInquiryAdapter : PinnedExpandAdapter<BaseInquiryItemMode>() {
    /**
     * All groups in display order; getGroupPosition reads their order, isExpand and count, and
     * while this is null every insert goes to position 0.
     */
    @JvmField
    var groupList: List<InquiryItemGroupModel>? = null
    // 点击一项时的index位置

    private fun getGroupPosition(groupModel: InquiryItemGroupModel): Int {
        // Finds where a group's children go in the flat data: startPosition minus the counts of
        // collapsed groups up to and including this one. E.g. startPosition 5 with an earlier
        // collapsed group of count 3 gives 5 - 3 = 2. The first group keeps its startPosition, and
        // a negative result falls back to index + 1.
        val groupList = groupList ?: return 0
        var groupPos = groupModel.startPosition
        val index = groupList.indexOf(groupModel)
        if (index == 0) return groupModel.startPosition
        // The range includes the group itself; toggleGroup sets isExpand to true before calling
        // expandGroup, so the group being opened is not subtracted here.
        for (i in 0..index) {
            if (!groupList[i].isExpand) {
                groupPos -= (groupList[i].count)
            }
        }
        return if (groupPos >= 0) groupPos else index + 1
    }

    fun setGroupList(groupList: List<InquiryItemGroupModel>) {
        this.groupList = groupList
    }

    override fun isGroupPosition(position: Int): Boolean {
        // Relies on getItemViewType returning the ItemType ordinal for non-null items.
        return getItemViewType(position) == BaseInquiryItemMode.ItemType.GROUP.ordinal
    }

    fun toggleGroup(position: Int) {
        val itemGroupModel = getItem(position)
        if (itemGroupModel is InquiryItemGroupModel) {

            val groupModel = itemGroupModel
            // A group with no children is left as it is, so nothing is inserted or removed.
            if (groupModel.count <= 0) return

            if (groupModel.isExpand) {
                // 收缩
                groupModel.isExpand = false
                collapseGroup(groupModel)
            } else {
                // 展开
                groupModel.isExpand = true
                expandGroup(groupModel)
            }
        }
    }

    override fun createPresenter(view: PresenterView, viewType: Int): BasePresenter2<*, *> {
        // viewType is an ItemType ordinal from getItemViewType; ITEM gets the item presenter, and
        // any other type gets the handle presenter, which also receives this adapter.
        return if (BaseInquiryItemMode.ItemType.values()[viewType] == BaseInquiryItemMode.ItemType.ITEM) {
            MyInquiryItemPresenter(view as MyInquiryItemView)
        } else {
            InquiryExpandableHandlePresenter(view as InquiryExpandableHandleView, this)
        }
    }

    override fun createView(group: ViewGroup, viewType: Int): PresenterView {
        // Must pick the same branch as createPresenter, since each presenter casts the view to its
        // own class.
        return if (BaseInquiryItemMode.ItemType.values()[viewType] == BaseInquiryItemMode.ItemType.ITEM) {
            MyInquiryItemView.newInstance(group)
        } else {
            InquiryExpandableHandleView.newInstance(group)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) != null) {
            getItem(position).itemType.ordinal
        } else {
            super.getItemViewType(position)
        }
    }

    override fun expandGroup(groupModel: InquiryItemGroupModel) {
        // The whole list is rebound after the children are inserted.
        data.addAll(getGroupPosition(groupModel), groupModel.groupList)
        notifyDataSetChanged()
    }

    override fun collapseGroup(groupModel: InquiryItemGroupModel) {
        // removeAll drops every data element equal to any of the group's children, wherever it
        // sits, so no position is computed here.
        data.removeAll(groupModel.groupList)
        notifyDataSetChanged()
    }
}
