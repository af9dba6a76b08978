/*
 * Shows one settings row. bind sets the icon and name, and setChecked separately sets the done
 * state, so a caller can apply the check after binding.
 */
package cn.callalin.android.mars.school.business.me.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.school.business.me.mvp.model.InfoManageItemModel
import cn.callalin.android.mars.school.business.me.mvp.view.InfoManageItemView

class InfoManageItemPresenter(view: InfoManageItemView) : BasePresenter2<InfoManageItemView, InfoManageItemModel>(view) {

    /**
     * Checked enables the state icon and shows the done icon. Unchecked disables the state icon
     * and removes the done icon from the layout with GONE.
     */
    fun setChecked(isChecked: Boolean) {
        view.ivStateIcon.isEnabled = isChecked
        view.ivDoneIcon.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    override fun bind(model: InfoManageItemModel?) {

        // A null model leaves the row's icon and text unchanged.
        if (model == null) return

        view.ivStateIcon.setImageResource(model.iconRes)

        view.tvName.text = model.name
    }
}
