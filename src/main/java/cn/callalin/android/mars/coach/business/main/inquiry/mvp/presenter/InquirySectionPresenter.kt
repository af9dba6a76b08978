/*
 * Shows a GroupInfo as a section header by copying its title and subtitle into the view's two text
 * fields; a null model leaves the header unchanged.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter

import app.presenter.BasePresenter2

import cn.callalin.android.mars.coach.business.main.inquiry.model.GroupInfo
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquirySectionView

class InquirySectionPresenter(view: InquirySectionView) : BasePresenter2<InquirySectionView, GroupInfo>(view) {
    override fun bind(model: GroupInfo?) {
        model?.run {
            view.title.text = this.title
            view.subTitle.text = this.subTitle
        }
    }
}
