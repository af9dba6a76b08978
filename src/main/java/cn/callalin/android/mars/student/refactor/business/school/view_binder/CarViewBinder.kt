/*
 * Shows each bus-line car as a row with its plate number and index, and passes a tap on the row to
 * the optional click listener along with that car. onCreateViewHolder inflates the row and
 * ViewHolder looks up its two text views once. bindViewHolder then fills those views for each
 * item.
 */
package cn.callalin.android.mars.student.refactor.business.school.view_binder

import cn.callalin.android.mars.R
import base.BaseRecyclerAdapter
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.dialog.BottomSheetViewHolder
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BusLineCarModel

class CarViewBinder(private val clickListener: BottomSheetViewHolder.OnClickListener?) : BaseRecyclerAdapter<BusLineCarModel, CarViewBinder.ViewHolder>() {
    override fun bindViewHolder(holder: ViewHolder, car: BusLineCarModel) {
        holder.plateNumberView.text = car.plateNumber
        // The Int index is turned into a string so the number itself is shown.
        holder.tvIndex.text = car.index.toString()
        // A fresh listener is set on every bind, so a recycled row always reports the car it
        // currently shows.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no listener, taps are ignored.
                if (clickListener != null) {
                    clickListener.onClick(car)
                }
            }
        })
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // bus line car item layout
        val inflate = inflater.inflate(
            2131558816,
            parent,
            false
        )
        return ViewHolder(inflate)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var plateNumberView: TextView
        var tvIndex: TextView

        init {
            // The inflated layout must contain views with these ids.
            plateNumberView = itemView.findViewById(R.id.tv_car_no)
            tvIndex = itemView.findViewById(R.id.tv_index)
        }
    }
}
