/*
 * Shows one car's name and checks the box from isSelected. A click passes the model to the result
 * callback. A null model leaves the row untouched.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.course

import android.widget.CheckBox
import android.widget.TextView
import app.presenter.BasePresenter2
import cn.callalin.android.mars.R
import ui.onClick

class CarItemPresenter(view: CarItemView, val result: (CarModel) -> Unit) : BasePresenter2<CarItemView, CarModel>(view) {
    override fun bind(t: CarModel?) {
        if (t != null) {
            view.findViewById<TextView>(R.id.carName).text = t.name
            view.findViewById<CheckBox>(R.id.check).isChecked = t.isSelected
            view.onClick { result.invoke(t) }
        }
    }
}
