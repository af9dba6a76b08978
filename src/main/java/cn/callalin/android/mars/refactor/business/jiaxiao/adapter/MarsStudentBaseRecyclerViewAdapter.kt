/*
 * Keeps one optional item-click listener for MVP recycler adapters so subclasses can hand it to
 * their presenters. The public setter can only set a listener, while the protected setter can also
 * clear it with null.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.adapter

import cn.callalin.android.mars.refactor.business.jiaxiao.listener.OnRecyclerItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel

import recycler.MvpRecyclerAdapter

abstract class MarsStudentBaseRecyclerViewAdapter<M : BaseModel> : MvpRecyclerAdapter<M>() {

    private var itemClickListener: OnRecyclerItemClickListener<in M>? = null

    fun setOnItemClickListener(onItemClickListener: OnRecyclerItemClickListener<in M>) {
        this.itemClickListener = onItemClickListener
    }

    protected fun getItemClickListener(): OnRecyclerItemClickListener<M>? {
        // Generic arguments are erased at runtime, so this unchecked cast succeeds for any stored
        // listener. The result is null only when no listener has been set.
        return itemClickListener as? OnRecyclerItemClickListener<M>
    }

    protected fun setItemClickListener(itemClickListener: OnRecyclerItemClickListener<in M>?) {
        this.itemClickListener = itemClickListener
    }
}
