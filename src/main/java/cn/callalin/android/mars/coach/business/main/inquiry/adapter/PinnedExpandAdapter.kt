/*
 * Abstract base on BaseItemAdapter for lists with group headers: subclasses decide which positions
 * are headers and how a group's child rows are added to or removed from the data.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryItemGroupModel
import cn.callalin.android.ui.framework.mvp.BaseModel

abstract class PinnedExpandAdapter<T : BaseModel> : BaseItemAdapter<T>() {

    abstract fun isGroupPosition(position: Int): Boolean

    abstract fun expandGroup(groupModel: InquiryItemGroupModel)

    abstract fun collapseGroup(groupModel: InquiryItemGroupModel)

}
