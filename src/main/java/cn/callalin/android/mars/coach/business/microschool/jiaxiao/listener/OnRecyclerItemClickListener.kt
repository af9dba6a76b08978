/*
 * Callback that reports the model of a clicked list item.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.listener

import cn.callalin.android.ui.framework.mvp.BaseModel

interface OnRecyclerItemClickListener<M : BaseModel> {

    fun onItemClick(m: M)
}
