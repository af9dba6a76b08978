package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import utils.DateUtils2
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter.GainOrderEarlierCoachAdapter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.GainOrderModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.GainOrderCoachListView
import android.support.v4.app.DialogFragment
import ui.bindClick

/**
 * Shows the grab-order time and the earlier coaches. The confirm button closes the dialog passed
 * to setDialog.
 */
class GainOrderCoachListPresenter(view: GainOrderCoachListView) : BasePresenter2<GainOrderCoachListView, GainOrderModel>(view) {
    private var dialog: DialogFragment? = null

    override fun bind(model: GainOrderModel?) {
        model?.run {
            val adapter = GainOrderEarlierCoachAdapter()

            val timeString = DateUtils2.formatDate(this.contactTime)

            adapter.setData(this.itemList)

            view.recyclerCoachList.adapter = adapter

            view.tvGainOrderTime.text = "您的抢单时间为：$timeString"

            // The dialog is read at click time, so setDialog may come after bind. With no
            // dialog attached, the click does nothing.
            view.tvConfirmButton.bindClick {
                dialog?.dismiss()
            }
        }
    }

    fun setDialog(dialog: DialogFragment?) {
        this.dialog = dialog
    }
}
