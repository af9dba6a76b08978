package cn.callalin.android.mars.coach.business.tools.student.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.ShareStudentItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.presenter.ShareStudentItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.ShareStudentItemView

/**
 * The students on a shared score card, two a row in the grid that holds them.
 */
class ShareStudentListAdapter : RecyclerView.Adapter<ShareStudentListAdapter.Holder>() {

    private val data: MutableList<ShareStudentItemModel> = ArrayList()

    fun setData(list: List<ShareStudentItemModel>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ShareStudentItemView.newInstance(parent))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.presenter.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    class Holder(view: ShareStudentItemView) : RecyclerView.ViewHolder(view) {
        val presenter = ShareStudentItemPresenter(view)
    }
}
