/*
 * Lists bus lines as rows showing name, description and index, and hands a tapped line to the
 * optional click listener. When isSelectable is false, a tap shows a toast saying coaches may not
 * choose a route, and the listener is not called. The flag is read when the row is tapped rather
 * than when it is bound. Because of that, changing it affects rows already on screen without
 * rebinding them.
 */
package cn.callalin.android.mars.student.refactor.business.school.view_binder

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.ToastUtils
import base.BaseRecyclerAdapter
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.dialog.BottomSheetViewHolder
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BusLine

class TripStationViewBinder(private val clickListener: BottomSheetViewHolder.OnClickListener?) : BaseRecyclerAdapter<BusLine, TripStationViewBinder.ViewHolder>() {
    /**
     * Defaults to true; set it to false to block choosing a line.
     */
    var isSelectable = true
    override fun bindViewHolder(holder: ViewHolder, busLine: BusLine) {
        holder.tvTitle.text = busLine.name
        holder.tvDesc.text = busLine.description
        // The Int index is turned into a string so the number itself is shown.
        holder.tvIndex.text = busLine.index.toString()
        // Rebinding replaces the listener, so a recycled row reports its current line.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!isSelectable) {
                    //提示无权选择
                    ToastUtils.showToast("教练无权限选择路线!")
                    return
                }
                // With no listener, an allowed tap does nothing.
                if (clickListener != null) {
                    clickListener.onClick(busLine)
                }
            }
        })
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // trip item layout
        val inflate = inflater.inflate(
            2131559118,
            parent,
            false
        )
        return ViewHolder(inflate)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView
        var tvDesc: TextView
        var tvIndex: TextView

        init {
            // Looked up once per holder; the inflated layout must contain all three ids.
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvDesc = itemView.findViewById(R.id.tv_desc)
            tvIndex = itemView.findViewById(R.id.tv_index)
        }
    }
}
