/*
 * Binds a mixed list of offer rows to three kinds of view and presenter. Each OfferListItemModel's
 * ItemType ordinal serves as its view type, and newView and newPresenter turn that ordinal back
 * into the enum to build the header, item or section view with its presenter. Listeners and the
 * SMS settings sit in fields and are handed to a presenter only when it is built, so they have to
 * be set before the list creates its rows. The header presenter is kept in a field so that item
 * rows, refreshHeader and refresh can reach it.
 */
package cn.callalin.android.mars.refactor.business.offer.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.refactor.business.offer.model.OfferListItemModel;
import cn.callalin.android.mars.refactor.business.offer.mvp.presenter.OfferHeaderPresenter;
import cn.callalin.android.mars.refactor.business.offer.mvp.presenter.OfferItemPresenter;
import cn.callalin.android.mars.refactor.business.offer.mvp.presenter.OfferListSectionPresenter;
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferHeaderView;
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferItemView;
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferListSectionView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import cn.callalin.android.ui.framework.adapter.MvpListAdapter;

public class OfferAdapter extends MvpListAdapter<OfferListItemModel> {
    /**
     * Passed to every header presenter this adapter builds.
     */
    private int category;
    private OfferItemPresenter.StatusChangeListener statusChangeListener;
    private OfferHeaderPresenter.OnCheckListener checkListener;
    /**
     * Holds the header presenter built last; it stays null until a HEADER row's presenter is
     * created, and each use checks for null, so calls made before then do nothing.
     */
    private OfferHeaderPresenter headerPresenter;
    private boolean smsContactOnly;
    private String sendSmsMessage;
    /**
     * One instance shared by every item presenter: a sign click on any item row asks the header
     * presenter to select the unmarked items, or does nothing if no header presenter exists yet.
     */
    private OfferItemPresenter.OnSignClickListener signClickListener = new OfferItemPresenter.OnSignClickListener() {
        @Override
        public void onClick() {
            if (headerPresenter != null) {
                headerPresenter.selectUnmarkedItems();
            }
        }
    };

    public OfferAdapter(int category) {
        this.category = category;
    }

    /**
     * Only presenters created after this call get the new listener; item presenters already built
     * keep the one they were given.
     */
    public void setStatusChangeListener(OfferItemPresenter.StatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    /**
     * Read when the header presenter is built, so a header created earlier keeps its old listener.
     */
    public void setOnCheckListener(OfferHeaderPresenter.OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * 刷新头部View
     */
    public void refreshHeader() {
        if (headerPresenter != null) {
            headerPresenter.resetRestoreSelection();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The ItemType ordinal is the view type; for example, an item whose type is the second
        // constant yields 1. A null item falls back to the parent adapter's type.
        return getItem(position) != null ? getItem(position).getItemType().ordinal() : super.getItemViewType(position);
    }

    @Override
    protected MvpView newView(ViewGroup parent, int viewType) {
        // Reverses getItemViewType; the index is in range because view types come from ordinals
        // and getViewTypeCount reports the enum's size.
        OfferListItemModel.ItemType type = OfferListItemModel.ItemType.values()[viewType];
        switch (type) {
            case HEADER:
                return OfferHeaderView.Companion.newInstance(parent);
            case ITEM:
                return OfferItemView.Companion.newInstance(parent);
            case SECTION:
                return OfferListSectionView.Companion.newInstance(parent);
            default:
                return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Equals the number of ItemType constants, so every ordinal from getItemViewType is a
        // legal view type.
        return OfferListItemModel.ItemType.values().length;
    }

    @Override
    protected BasePresenter newPresenter(View view, int viewType) {
        OfferListItemModel.ItemType type = OfferListItemModel.ItemType.values()[viewType];
        BasePresenter presenter;
        switch (type) {
            case HEADER:
                // Replaces any earlier header presenter reference, so refresh, refreshHeader and
                // sign clicks act on the header built last.
                headerPresenter = new OfferHeaderPresenter((OfferHeaderView) view, category);
                headerPresenter.setCheckListener(checkListener);
                presenter = headerPresenter;
                break;
            case ITEM:
                // smsContactOnly and sendSmsMessage are read here at construction, so later setter
                // calls don't change this presenter.
                OfferItemPresenter itemPresenter = new OfferItemPresenter((OfferItemView) view,
                        smsContactOnly, sendSmsMessage);
                itemPresenter.setStatusChangeListener(statusChangeListener);
                itemPresenter.setSignClickListener(signClickListener);
                presenter = itemPresenter;
                break;
            case SECTION:
                presenter = new OfferListSectionPresenter((OfferListSectionView) view);
                break;
            default:
                presenter = null;
        }
        return presenter;
    }

    /**
     * refreshHeader resets the restore selection, while this asks the header to show its guide;
     * both do nothing before a header presenter exists.
     */
    public void refresh() {
        if (headerPresenter != null) {
            headerPresenter.showGuide();
        }
    }

    /**
     * Takes effect only for item presenters created after this call, as does setSendSmsMessage.
     */
    public void setSmsContactOnly(boolean smsContactOnly) {
        this.smsContactOnly = smsContactOnly;
    }

    public void setSendSmsMessage(String sendSmsMessage) {
        this.sendSmsMessage = sendSmsMessage;
    }
}
