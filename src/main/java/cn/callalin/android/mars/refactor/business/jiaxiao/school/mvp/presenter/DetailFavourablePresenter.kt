/*
 * Fills the view's container layout with one item per market campaign in a FavourableModel, then
 * appends a "more offers" footer. bind walks the campaign list in order. addCampaignItem inflates
 * each item and sets its title and background. bindPrivilege then fills the price text before the
 * item joins the container. buildPrivilegeText chooses the unit suffix from activityType. Views
 * are only appended, never removed, so a second bind call adds to what is already shown.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter

import android.text.Spanned
import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.model.MarketCampaign
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model.FavourableModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.CoachDetailFavourableItemView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.DetailFavourableView
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * 详情界面中 优惠活动展示的 Presenter
 */
class DetailFavourablePresenter(view: DetailFavourableView) : BasePresenter<DetailFavourableView, FavourableModel>(view) {

    /**
     * 展示优惠信息数据
     */
    override fun bind(model: FavourableModel?) {
        // A null model or an empty campaign list returns here, so the footer is not added either.
        if (model == null || CollectionUtils.isEmpty(model.marketCampaignList)) {
            return
        }
        for (marketCampaign in model.marketCampaignList) {
            addCampaignItem(marketCampaign, model.isSchool)
        }
        // 添加底部更多优惠
        val moreView = ViewUtils.inflateLayout<View>(view.getLl(), R.layout.detail_favourable_more)
        // The footer is added after the loop, so it always sits below every campaign item.
        view.getLl().addView(moreView)
    }

    /**
     * 添加优惠活动控件
     */
    private fun addCampaignItem(marketCampaign: MarketCampaign, isSchool: Boolean) {
        // The item is inflated against the container but attached only at the end of this method,
        // after its content is set.
        val itemView = CoachDetailFavourableItemView.inflateInGroup(view.getLl())
        val tvTitle = itemView.getTvTitle()
        tvTitle.text = marketCampaign.name
        // 加载背景图
        itemView.getIvBackground().loadImage(marketCampaign.backgroundUrl, -1)
        //  绑定描述
        bindPrivilege(marketCampaign, itemView)
        view.getLl().addView(itemView)
    }

    /**
     * 绑定优惠的类型描述 及 原始价格，包括样式等的改变
     */
    private fun bindPrivilege(marketCampaign: MarketCampaign, view: CoachDetailFavourableItemView) {
        val shortPrivilege = marketCampaign.shortPrivilege
        // An empty shortPrivilege returns before either text view is touched, so both keep
        // whatever the inflated layout gives them.
        if (StringUtils.isEmpty(shortPrivilege)) {
            return
        }
        // 类型 3 同时展示原价
        if (marketCampaign.activityType == 3) {
            // Only type 3 shows the original price, formatted into the "%d元" pattern; an
            // originPrice of 200 gives "200元".
            view.tvOriginPrice.visibility = View.VISIBLE
            view.tvOriginPrice.text = Utils.format("%d元", marketCampaign.originPrice)
            view.tvContent.text = buildPrivilegeText(marketCampaign.activityType, shortPrivilege)
        } else {
            // Every other type hides the original price.
            view.tvOriginPrice.visibility = View.GONE
            view.tvContent.text = buildPrivilegeText(marketCampaign.activityType, shortPrivilege)
        }
    }

    /**
     * 构建活动价格的描述信息
     */
    private fun buildPrivilegeText(activityType: Int, privilege: String): Spanned {
        // 类型 2 以小时为单位，类型 1、3 以元为单位，其余不带单位
        return if (activityType == 2) {
            // The privilege string is inserted into the HTML as is. For example, "10" with type 2
            // shows 10 in the font tag followed by 小时.
            Utils.getHtmlSpanned("<font size=\"14\">$privilege</font>小时")
        } else if (activityType == 1 ||
                activityType == 3) {
            Utils.getHtmlSpanned("<font size=\"14\">$privilege</font>元")
        } else {
            Utils.getHtmlSpanned("<font size=\"14\">$privilege</font>")
        }

    }
}
