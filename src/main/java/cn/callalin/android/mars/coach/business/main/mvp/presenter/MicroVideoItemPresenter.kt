/*
 * Fills a micro-video item view from a video model, using a default course drawable as the cover
 * placeholder. It formats the play count with a unit and forwards taps to the model's clicked().
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.mvp.model.MicroVideoItemModel
import cn.callalin.android.mars.coach.business.main.mvp.view.MicroVideoItemView
import cn.callalin.android.mars.common.util.MarsUtils

class MicroVideoItemPresenter(view: MicroVideoItemView) : BasePresenter2<MicroVideoItemView, MicroVideoItemModel>(view) {

    override fun bind(model: MicroVideoItemModel) {
        view.coverImage.displayImage(model.video.dynamicCoverImage, R.drawable.mars__cover_course)
        // An empty or missing video title is replaced by a fixed prompt text.
        view.title.text = if (StringUtils.isEmpty(model.video.title)) "快来看看，真不错！" else model.video.title
        view.playCount.text = MarsUtils.formatCountWithUnit(model.video.playCount)
        view.setOnClickListener { model.clicked() }
    }

}
