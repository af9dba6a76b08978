/*
 * Abstract base for item adapters over models of type M that keeps one optional row-click
 * listener; either setter replaces it and the getter reads it back.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.listener.OnRecyclerItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel

abstract class MarsStudentBaseRecyclerViewAdapter<M : BaseModel> : BaseItemAdapter<M>() {

    /**
     * Stored with an in-projection, so a listener that accepts any supertype of M can be kept
     * here.
     */
    private var onItemClickListener: OnRecyclerItemClickListener<in M>? = null

    fun getOnItemClickListener(): OnRecyclerItemClickListener<M>? {
        return this.onItemClickListener as OnRecyclerItemClickListener<M>?
    }

    fun setOnItemClickListener(listener: OnRecyclerItemClickListener<in M>?) {
        this.onItemClickListener = listener
    }

    fun setOnItemClickListenerNonNull(onItemClickListener: OnRecyclerItemClickListener<in M>) {
        this.onItemClickListener = onItemClickListener
    }


}
