/*
 * Callback that hands the clicked item's model, of any BaseModel type, to its listener.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.listener

import cn.callalin.android.ui.framework.mvp.BaseModel

interface OnRecyclerItemClickListener<M: BaseModel> {
    fun onItemClick(model: M)
}
