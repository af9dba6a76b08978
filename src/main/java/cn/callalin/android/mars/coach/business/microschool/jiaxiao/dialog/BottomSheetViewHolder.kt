/*
 * Wraps a bottom-sheet layout that lets the user pick either a vehicle or a shuttle line from a
 * single RecyclerView. The constructor attaches a BottomSheetBehavior, swaps the indicator icon as
 * the sheet collapses or expands, and registers one binder per row type on a shared adapter.
 * showCarList and showBusLineList each replace all rows and the title, and both set the dataLoaded
 * flag. Both binders get the same OnClickListener, which sends a pick to onCarSelected or
 * onBusLineSelected depending on the row type.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.dialog

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils
import recycler.TypedItemAdapter
import android.support.design.widget.BottomSheetBehavior
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BusLine
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BusLineCarModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.CoachBusLineModel
import cn.callalin.android.mars.student.refactor.business.school.view_binder.CarViewBinder
import cn.callalin.android.mars.student.refactor.business.school.view_binder.TripStationViewBinder
import me.drakeet.multitype.Items

/**
 * 统一的底部车辆/线路选择ViewHolder
 */
class BottomSheetViewHolder(private val bottomSheet: ViewGroup, onPickedCallback: OnClickListener?) {
    /**
     * Stays null only if the sheet view has no BottomSheetBehavior; setState then does nothing.
     */
    var behavior: BottomSheetBehavior<*>? = null
    private var indicator: ImageView? = null
    lateinit var contentContainer: ViewGroup
    lateinit var recyclerView: RecyclerView
    lateinit var dialogTitle: TextView
    lateinit var adapter: TypedItemAdapter
    lateinit var tripStationBinder: TripStationViewBinder
    lateinit var carBinder: CarViewBinder

    // 是否已完成数据加载
    private var dataLoaded = false

    /**
     * Callers subclass this to receive picks; the overloaded onClick methods let one listener
     * serve both the car rows and the line rows.
     */
    abstract class OnClickListener {
        var selectedCar: BusLineCarModel? = null
        var selectedBusLine: BusLine? = null

        abstract fun onCarSelected(carModel: BusLineCarModel)
        abstract fun onBusLineSelected(busLine: BusLine)

        // The binders' rows report a pick under this name.
        fun onClick(carModel: BusLineCarModel) = onCarSelected(carModel)

        fun onClick(busLine: BusLine) = onBusLineSelected(busLine)
    }

    init {
        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior?.apply {
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Every state other than collapsed shows the expand icon; only STATE_COLLAPSED
                    // shows the collapse icon.
                    if (newState != BottomSheetBehavior.STATE_COLLAPSED) {
                        indicator?.setImageResource(R.drawable.mars_trip_ic_expand)
                    } else {
                        indicator?.setImageResource(R.drawable.mars_trip_ic_collapse)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        recyclerView = bottomSheet.findViewById(R.id.rv_stations)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        val items = Items()
        contentContainer = bottomSheet.findViewById(R.id.bottom_sheet_container)
        adapter = TypedItemAdapter(items)
        tripStationBinder = TripStationViewBinder(onPickedCallback)
        carBinder = CarViewBinder(onPickedCallback)
        // Rows are matched to binders by class, so BusLineCarModel rows use carBinder and BusLine
        // rows use tripStationBinder.
        adapter.register(BusLineCarModel::class.java, carBinder)
        adapter.register(BusLine::class.java, tripStationBinder)
        recyclerView.adapter = adapter

        indicator = bottomSheet.findViewById(R.id.mars_trip_indicator)
        dialogTitle = bottomSheet.findViewById(R.id.dialog_title)
    }

    /**
     * Set by both show methods and by setDataLoaded; callers can check it to avoid loading the
     * list again.
     */
    fun isDataLoaded(): Boolean {
        return dataLoaded
    }

    fun setDataLoaded(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    fun setVisibility(visibility: Int) {
        bottomSheet.visibility = visibility
    }

    fun setState(state: Int) {
        behavior?.state = state
    }

    /**
     * Changes the container height in place, then requests layout so the new height takes effect.
     */
    fun setContentHeight(height: Int) {
        contentContainer.layoutParams.height = height
        contentContainer.requestLayout()
    }

    fun showCarList(carList: List<BusLineCarModel>?) {
        dataLoaded = true

        val items = Items()
        // Numbers the cars from 1 by their list position, so the third car gets index 3; a null
        // list gives no rows.
        carList?.onEachIndexed { index, carModel ->
            carModel.index = index + 1
            items.add(carModel)
        }
        // The whole list is replaced and redrawn, not merged with earlier rows.
        adapter.setItems(items)
        adapter.notifyDataSetChanged()

        dialogTitle.text = "选择要使用的车辆"
        dialogTitle.visibility
        // A null list counts as empty here, so the toast still shows after the adapter has been
        // cleared.
        if (CollectionUtils.isEmpty(carList)) {
            ToastUtils.showToast("当前无可选车辆")
        }
    }

    fun showBusLineList(model: CoachBusLineModel?) {
        dataLoaded = true

        // Lines can be picked only when the response code is 1; a null model turns picking off and
        // shows no rows.
        tripStationBinder.isSelectable = model != null && model.code == 1

        val items = Items()
        // Lines are numbered from 1 in the same way as cars.
        model?.shuttleBusList?.onEachIndexed { index, carModel ->
            carModel.index = index + 1
            items.add(carModel)
        }
        adapter.setItems(items)
        adapter.notifyDataSetChanged()

        dialogTitle.text = "选择要使用的线路"
    }
}
