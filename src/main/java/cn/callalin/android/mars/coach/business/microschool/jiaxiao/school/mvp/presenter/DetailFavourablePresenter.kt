/*
 * Rebuilds a linear container with one card per market campaign in a FavourableModel, followed by
 * a fixed footer. bind clears the container, then calls addCampaignItem for each campaign in list
 * order. addCampaignItem inflates a card, sets its title and background, and passes it to
 * fillCampaignItem. fillCampaignItem chooses the price text and whether the original price shows,
 * based on activityType.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ViewInflater

import cn.callalin.android.ui.framework.mvp.BasePresenter

import android.text.Spanned
import android.view.View

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.MarketCampaign
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.FavourableModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.CoachDetailFavourableItemView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.DetailFavourableView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils

class DetailFavourablePresenter(view: DetailFavourableView) : BasePresenter<DetailFavourableView, FavourableModel>(view) {

    // type 2 is shown in hours, types 1 and 3 in yuan
    private fun formatPrivilege(activityType: Int, shortPrivilege: String): Spanned {
        // For example, type 2 with "5" renders as a size-14 "5" followed by 小时, while type 1 or 3
        // with "5" renders with 元.
        if (activityType == 2) {
            return Utils.toSpanned("<font size=\"14\">$shortPrivilege</font>小时")
        } else if (activityType == 1 || activityType == 3) {
            return Utils.toSpanned("<font size=\"14\">$shortPrivilege</font>元")
        } else
            return Utils.toSpanned("<font size=\"14\">$shortPrivilege</font>")
    }

    override fun bind(favourableModel: FavourableModel?) {
        // A null model or an empty list returns before the clear, so whatever cards the container
        // already holds stay on screen.
        if (favourableModel == null || CollectionUtils.isEmpty(favourableModel.marketCampaignList)) {
            return
        }

        // Clearing first means that calling bind again replaces the cards instead of appending
        // duplicates.
        view.ll.removeAllViews()

        val marketCampaignList = favourableModel.marketCampaignList
        for (marketCampaign in marketCampaignList) {
            addCampaignItem(marketCampaign, favourableModel.isSchool)
        }

        // The footer is added after the loop, so it always comes after every campaign card.
        val footerView = ViewInflater.inflate(view.ll, R.layout.school_detail_privilege_footer)
        view.ll.addView(footerView)
    }

    private fun addCampaignItem(marketCampaign: MarketCampaign, isSchool: Boolean) {
        val itemView = CoachDetailFavourableItemView.newInstance(view.ll)
        val title = itemView.tvTitle
        title.text = marketCampaign.name

        val ivBackground = itemView.ivBackground
        ivBackground.loadImage(marketCampaign.backgroundUrl, -1)

        fillCampaignItem(marketCampaign, itemView)

        view.ll.addView(itemView)
    }

    /**
     * The parameter named view hides the presenter's view here, so every view reference in this
     * method means the item card.
     */
    private fun fillCampaignItem(marketCampaign: MarketCampaign, view: CoachDetailFavourableItemView) {
        val shortPrivilege = marketCampaign.shortPrivilege
        // An empty shortPrivilege leaves tvOriginPrice and tvContent exactly as the inflated
        // layout left them.
        if (StringUtils.isEmpty(shortPrivilege)) {
            return
        }

        // Only type 3 shows the original price, for example originPrice 200 gives "200元". Every
        // other type hides that field with GONE, so it takes no space.
        if (marketCampaign.activityType == 3) {
            view.tvOriginPrice.visibility = View.VISIBLE
            view.tvOriginPrice.text = Utils.formatText("%d元", marketCampaign.originPrice)

            view.tvContent.text = formatPrivilege(marketCampaign.activityType, shortPrivilege)
        } else {
            view.tvOriginPrice.visibility = View.GONE

            view.tvContent.text = formatPrivilege(marketCampaign.activityType, shortPrivilege)
        }
    }

}
