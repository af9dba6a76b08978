/*
 * Multi-type adapter for a school detail page. Its rows are JiaXiaoDetailList items, and each is
 * tagged with a JiaXiaoDetailType. getItemViewType turns a row's type into the enum ordinal.
 * createView builds the view for that ordinal, and createPresenter builds the presenter, casting
 * the view to the class that createView made for the same ordinal. The two when blocks must agree
 * case by case, or the cast fails. Ordinals that are not listed get a divider view and a
 * placeholder presenter.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.CommentView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.ApplyPlaceHolderPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolDetailCommentPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolDetailEnterPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolDetailFavourWrapperPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolDetailLabelPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolDetailLogoPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolDetailNamePresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolDetailTabPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolDetailWendaAskPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolDetailWendaItemPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolDetailWendaTitlePresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.CommonDividerView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.DetailFavourableView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.EnterView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList.JiaXiaoDetailType
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailLabelView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailNameView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailRemindView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailTabView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailWendaAskView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailWendaItemView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailWendaTitleView

class SchoolDetailAdapter : MarsStudentBaseRecyclerViewAdapter<JiaXiaoDetailList>() {

    /**
     * i is the view type from getItemViewType, so it is the ordinal of the row's
     * JiaXiaoDetailType; for example, a row of type NAME gives NAME.ordinal and gets a
     * SchoolDetailNameView.
     */
    override fun createView(parent: ViewGroup, i: Int): PresenterView {
        val view: PresenterView
        // The first eight cases return at once, while the last four assign view, which is returned
        // below; either way, exactly one new view is made per call.
        when (i) {
            JiaXiaoDetailType.LOGO.ordinal -> return SchoolDetailView.newInstance(parent)
            JiaXiaoDetailType.NAME.ordinal -> return SchoolDetailNameView.newInstance(parent)
            JiaXiaoDetailType.LABEL.ordinal -> return SchoolDetailLabelView.newInstance(parent)
            JiaXiaoDetailType.FAVOURABLE.ordinal -> return DetailFavourableView.newInstance(parent)
            JiaXiaoDetailType.TAB.ordinal -> return SchoolDetailTabView.newInstance(parent)
            JiaXiaoDetailType.COMMENT.ordinal -> return CommentView.newInstance(parent)
            JiaXiaoDetailType.WEN_DA_TITLE.ordinal -> return SchoolDetailWendaTitleView.newInstance(parent)
            JiaXiaoDetailType.WEN_DA_ITEM.ordinal -> return SchoolDetailWendaItemView.newInstance(parent)
            JiaXiaoDetailType.WEN_DA_ASK.ordinal -> view = SchoolDetailWendaAskView.newInstance(parent)
            JiaXiaoDetailType.ENTER.ordinal -> view = EnterView.newInstance(parent)
            // REMIND gets its own view here but has no case in createPresenter, so it is paired
            // with the placeholder presenter; every other unlisted ordinal gets a divider view.
            JiaXiaoDetailType.REMIND.ordinal -> view = SchoolDetailRemindView.newInstance(parent)
            else -> view = CommonDividerView.newInstance(parent)
        }
        return view
    }

    /**
     * Each cast assumes baseView is the class that createView returned for the same viewType; a
     * mismatch throws ClassCastException here. The else branch passes the view uncast, so
     * ApplyPlaceHolderPresenter takes the REMIND view as well as the divider.
     */
    override fun createPresenter(baseView: PresenterView, viewType: Int): BasePresenter2<*, *> {
        return when (viewType) {
            JiaXiaoDetailType.LOGO.ordinal -> SchoolDetailLogoPresenter(baseView as SchoolDetailView)
            JiaXiaoDetailType.NAME.ordinal -> SchoolDetailNamePresenter(baseView as SchoolDetailNameView)
            JiaXiaoDetailType.LABEL.ordinal -> SchoolDetailLabelPresenter(baseView as SchoolDetailLabelView)
            JiaXiaoDetailType.FAVOURABLE.ordinal -> SchoolDetailFavourWrapperPresenter(baseView as DetailFavourableView)
            JiaXiaoDetailType.TAB.ordinal -> SchoolDetailTabPresenter(baseView as SchoolDetailTabView)
            JiaXiaoDetailType.COMMENT.ordinal -> SchoolDetailCommentPresenter(baseView as CommentView)
            JiaXiaoDetailType.WEN_DA_TITLE.ordinal -> SchoolDetailWendaTitlePresenter(baseView as SchoolDetailWendaTitleView)
            JiaXiaoDetailType.WEN_DA_ITEM.ordinal -> SchoolDetailWendaItemPresenter(baseView as SchoolDetailWendaItemView)
            JiaXiaoDetailType.ENTER.ordinal -> SchoolDetailEnterPresenter(baseView as EnterView)
            JiaXiaoDetailType.WEN_DA_ASK.ordinal -> SchoolDetailWendaAskPresenter(baseView as SchoolDetailWendaAskView)
            else -> ApplyPlaceHolderPresenter(baseView)
        }
    }

    /**
     * View type ids are enum ordinals, so they follow the order in which JiaXiaoDetailType is
     * declared; both when blocks use the same ordinals, so reordering the enum keeps them matched.
     * A position outside data throws when indexing.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type.ordinal
    }

}
