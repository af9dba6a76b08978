/*
 * Each non-null bind creates a new DetailFavourablePresenter on the same view and passes it the
 * model's favourableModel. No presenter is kept between binds, and a null model changes nothing.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter

import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.DetailFavourableView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * 驾校详情页中，优惠信息的展示
 */
class SchoolDetailFavourWrapperPresenter(view: DetailFavourableView) : BasePresenter<DetailFavourableView, JiaXiaoDetailList>(view) {
    override fun bind(model: JiaXiaoDetailList?) {
        renderFavourable(model)
    }

    private fun renderFavourable(model: JiaXiaoDetailList?) {
        model?.run {
            val presenter = DetailFavourablePresenter(view)
            presenter.showCampaigns(model.favourableModel)
        }
    }

}
