/*
 * Fills the random-practice header's icon, class description and description from a
 * RandomHeaderModel, looking up each child view by id on every bind.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import app.presenter.BasePresenter2

import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.RandomHeaderModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.RandomHeaderView

class RandomHeaderPresenter(view: RandomHeaderView) : BasePresenter2<RandomHeaderView, RandomHeaderModel>(view) {

    override fun bind(model: RandomHeaderModel?) {
        // A null model skips all three assignments, so the header keeps whatever it last showed.
        if (model != null) {
            view.findViewById<ImageView>(R.id.icon).setImageResource(model.iconResId)
            view.findViewById<TextView>(R.id.class_desc).text = model.title
            view.findViewById<TextView>(R.id.desc).text = model.desc
        }
    }
}
