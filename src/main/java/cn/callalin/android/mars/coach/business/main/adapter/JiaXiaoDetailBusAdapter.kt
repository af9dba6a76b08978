package cn.callalin.android.mars.coach.business.main.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.mvp.view.SchoolBusView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.CoachBusLineModel

/**
 * The school's shuttle-bus lines in a row: each card shows the line's name and its first and last
 * stop, and a tap selects that line by its id.
 */
class JiaXiaoDetailBusAdapter(private val model: CoachBusLineModel,
                              private val onSelect: SchoolBusView.OnSelectBusLine) :
        RecyclerView.Adapter<JiaXiaoDetailBusAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.bus_line_name)
        val stations: TextView = view.findViewById(R.id.bus_line_stations)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.mars__item_school_bus_line, parent, false))

    override fun getItemCount(): Int = model.shuttleBusList?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val line = model.shuttleBusList[position]
        holder.name.text = line.name
        holder.stations.text = "${line.beginStation ?: ""} - ${line.endStation ?: ""}"
        holder.itemView.setOnClickListener { onSelect.onBusLineSelected(line.id) }
    }
}
