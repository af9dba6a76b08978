/*
 * Hands the favourable section to a DetailFavourablePresenter. On each non-null list it creates a
 * new presenter on the same view and binds the list's favourableModel to it; a null list leaves
 * the view as it was.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.DetailFavourableView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList

class SchoolDetailFavourWrapperPresenter(view: DetailFavourableView) : BasePresenter2<DetailFavourableView, JiaXiaoDetailList>(view) {
    override fun bind(list: JiaXiaoDetailList?) {
        if (list != null) {
            val presenter = DetailFavourablePresenter(view)
            presenter.bind(list.favourableModel)
        }
    }
}
