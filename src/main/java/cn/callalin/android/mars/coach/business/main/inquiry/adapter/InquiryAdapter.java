/*
 * Pairs each row of the inquiry list with a view and a presenter, keyed by the ordinal of the
 * row's ItemType. getItemViewType turns a row's type into its ordinal. createView and
 * createPresenter both turn that int back into a constant through ItemType.values() and switch on
 * it, so a row's view and presenter are built for the same constant. insertItem changes the
 * dataList directly and reports only the one inserted position.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.adapter;

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.main.inquiry.model.BaseInquiryItemMode;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.ExclusiveInquiryItemPresenter;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.InquiryBroadcastPresenter;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.InquiryItemFooterPresenter;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.InquiryItemPresenter;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.InquirySectionPresenter;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter.InquiryTicketPresenter;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.ExclusiveInquiryItemView;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryBroadcastView;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryItemFooterView;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryItemView;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquirySectionView;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryTicketView;

/**
 * 学员询价-列表 adapter
 */
public class InquiryAdapter extends BaseItemAdapter<BaseInquiryItemMode> {

    /**
     * The type passed in is an ItemType ordinal produced by getItemViewType. This switch and the
     * one in createView must stay paired per constant, because each presenter casts the view
     * built for the same type.
     */
    @Override
    public BasePresenter2 createPresenter(PresenterView view, int type) {
        // The int is used as an array index, so a value outside 0 to values().length - 1 throws
        // ArrayIndexOutOfBoundsException here and never reaches the default branch.
        BaseInquiryItemMode.ItemType itemType = BaseInquiryItemMode.ItemType.values()[type];
        switch (itemType) {
            case ITEM:
                return new InquiryItemPresenter((InquiryItemView) view);
            case ITEM_EXCLUSIVE:
                return new ExclusiveInquiryItemPresenter((ExclusiveInquiryItemView) view);
            case SECTION:
                return new InquirySectionPresenter((InquirySectionView) view);
            case TICKET:
                return new InquiryTicketPresenter((InquiryTicketView) view);
            case FOOTER:
                return new InquiryItemFooterPresenter((InquiryItemFooterView) view);
            case BROADCAST:
                return new InquiryBroadcastPresenter((InquiryBroadcastView) view);
            default:
                break;
        }
        // Reached only for an ItemType constant with no case above; such a row gets a null
        // presenter.
        return null;
    }

    /**
     * Builds the row view inside the given parent. BROADCAST calls a static newInstance, while the
     * other types call it through their Companion.
     */
    @Override
    public PresenterView createView(ViewGroup viewGroup, int type) {
        // This decodes the ordinal in the same way as createPresenter, so both methods follow any
        // reordering of the ItemType constants.
        BaseInquiryItemMode.ItemType itemType = BaseInquiryItemMode.ItemType.values()[type];
        switch (itemType) {
            case ITEM:
                return InquiryItemView.Companion.newInstance(viewGroup);
            case ITEM_EXCLUSIVE:
                return ExclusiveInquiryItemView.Companion.newInstance(viewGroup);
            case SECTION:
                return InquirySectionView.Companion.newInstance(viewGroup);
            case TICKET:
                return InquiryTicketView.Companion.newInstance(viewGroup);
            case FOOTER:
                return InquiryItemFooterView.Companion.newInstance(viewGroup);
            case BROADCAST:
                return InquiryBroadcastView.newInstance(viewGroup);
            default:
                break;
        }
        return null;
    }

    /**
     * The view type is the ordinal of the row's ItemType, which is why both factories index
     * values() with it.
     */
    @Override
    public int getItemViewType(int position) {
        // A null row falls back to the superclass's view type, which createView and
        // createPresenter still decode as an ItemType ordinal.
        if (getItem(position) != null) {
            return getItem(position).getItemType().ordinal();
        }
        return super.getItemViewType(position);
    }

    // Puts the item at the position, e.g. a footer after the last row.
    public void insertItem(BaseInquiryItemMode item, int position) {
        // A position equal to the list size appends; a larger or negative one throws
        // IndexOutOfBoundsException before any notification.
        dataList.add(position, item);
        // Only the new position is announced, so the rows below shift down without a full rebind.
        notifyItemInserted(position);
    }
}
