/*
 * Builds the school detail list from JiaXiaoDetailList items, where each item's type decides its
 * row. getItemViewType turns the item's JiaXiaoDetailType into its ordinal. newView maps that
 * ordinal to a view class, and createPresenter maps the same ordinal to a presenter that casts the
 * view back to the class newView produced. The two mappings must stay in step: a type added to
 * only one method falls into the other method's default branch. Storage for the click listener
 * comes from MarsStudentBaseRecyclerViewAdapter.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.CommentView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.ApplyPlaceHolderPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolDetailCommentPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolDetailEnterPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolDetailFavourWrapperPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolDetailLabelPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolDetailLogoPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolDetailNamePresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolDetailTabPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolDetailWendaAskPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolDetailWendaItemPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolDetailWendaTitlePresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.CommonDividerView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.DetailFavourableView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.EnterView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.JiaXiaoDetailList.JiaXiaoDetailType
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailLabelView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailNameView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailRemindView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailTabView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailWendaAskView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailWendaItemView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailWendaTitleView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class SchoolDetailAdapter : MarsStudentBaseRecyclerViewAdapter<JiaXiaoDetailList>() {

    // View types are the ordinals of the item's JiaXiaoDetailType
    override fun getItemViewType(position: Int): Int {
        // position comes from the recycler, so it is expected to lie within data's bounds. An
        // index out of range throws from the list lookup.
        val item = data[position]
        // Ordinals follow the enum's declaration order. Reordering JiaXiaoDetailType changes the
        // numbers but not the pairing, because all three methods here compare against ordinal.
        return item.type.ordinal
    }

    override fun newView(parent: ViewGroup, viewType: Int): MvpView {
        // Branches are tested from top to bottom against each type's ordinal. For example, an item
        // of type NAME yields NAME.ordinal and gets a SchoolDetailNameView. Any ordinal that no
        // branch lists gets a CommonDividerView.
        if (viewType == JiaXiaoDetailType.LOGO.ordinal) {
            // The LOGO row uses SchoolDetailView, which createPresenter pairs with
            // SchoolDetailLogoPresenter.
            return SchoolDetailView.newInstance(parent)
        } else if (viewType == JiaXiaoDetailType.NAME.ordinal) {
            return SchoolDetailNameView.newInstance(parent)
        } else if (viewType == JiaXiaoDetailType.LABEL.ordinal) {
            return SchoolDetailLabelView.newInstance(parent)
        } else if (viewType == JiaXiaoDetailType.FAVOURABLE.ordinal) {
            return DetailFavourableView.newInstance(parent)
        } else if (viewType == JiaXiaoDetailType.TAB.ordinal) {
            return SchoolDetailTabView.newInstance(parent)
        } else if (viewType == JiaXiaoDetailType.COMMENT.ordinal) {
            return CommentView.newInstance(parent)
        } else if (viewType == JiaXiaoDetailType.WEN_DA_TITLE.ordinal) {
            return SchoolDetailWendaTitleView.newInstance(parent)
        } else if (viewType == JiaXiaoDetailType.WEN_DA_ITEM.ordinal) {
            return SchoolDetailWendaItemView.newInstance(parent)
        } else if (viewType == JiaXiaoDetailType.WEN_DA_ASK.ordinal) {
            return SchoolDetailWendaAskView.newInstance(parent)
        } else if (viewType == JiaXiaoDetailType.ENTER.ordinal) {
            return EnterView.newInstance(parent)
        } else if (viewType == JiaXiaoDetailType.REMIND.ordinal) {
            // REMIND has a view here but no branch in createPresenter, so
            // ApplyPlaceHolderPresenter binds its view.
            return SchoolDetailRemindView.newInstance(parent)
        } else {
            return CommonDividerView.newInstance(parent)
        }
    }

    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        // when accepts non-constant branch conditions, so each ordinal expression is evaluated in
        // order and the first equal one is taken. The branch order differs from newView, with
        // ENTER before WEN_DA_ASK, but every type matches exactly one branch, so the order has no
        // effect.
        return when (viewType) {
            // Each cast must name the class that newView builds for the same ordinal. A non-null
            // view of another class throws ClassCastException; the nullable cast only lets a null
            // view through.
            JiaXiaoDetailType.LOGO.ordinal -> SchoolDetailLogoPresenter(baseView as SchoolDetailView?)

            JiaXiaoDetailType.NAME.ordinal -> SchoolDetailNamePresenter(baseView as SchoolDetailNameView?)

            JiaXiaoDetailType.LABEL.ordinal -> SchoolDetailLabelPresenter(baseView as SchoolDetailLabelView?)

            JiaXiaoDetailType.FAVOURABLE.ordinal -> SchoolDetailFavourWrapperPresenter(baseView as DetailFavourableView?)

            JiaXiaoDetailType.TAB.ordinal -> SchoolDetailTabPresenter(baseView as SchoolDetailTabView?)

            JiaXiaoDetailType.COMMENT.ordinal -> SchoolDetailCommentPresenter(baseView as CommentView?)

            JiaXiaoDetailType.WEN_DA_TITLE.ordinal -> SchoolDetailWendaTitlePresenter(baseView as SchoolDetailWendaTitleView?)

            JiaXiaoDetailType.WEN_DA_ITEM.ordinal -> SchoolDetailWendaItemPresenter(baseView as SchoolDetailWendaItemView?)

            JiaXiaoDetailType.ENTER.ordinal -> SchoolDetailEnterPresenter(baseView as EnterView?)

            JiaXiaoDetailType.WEN_DA_ASK.ordinal -> SchoolDetailWendaAskPresenter(baseView as SchoolDetailWendaAskView?)

            else -> ApplyPlaceHolderPresenter(baseView)
        }
    }
}
