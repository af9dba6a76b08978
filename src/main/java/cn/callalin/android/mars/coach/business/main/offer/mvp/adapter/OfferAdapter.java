/*
 * Feeds offer rows to a list by turning each row's ItemType into a view type, then inflating the
 * matching view and building its presenter. Settings given through the setters (SMS-only mode, the
 * SMS text, and the status and check listeners) are read only when a presenter is created, so they
 * must be set before rows are shown. The adapter keeps the last header presenter it built and
 * routes sign clicks from item rows, check-all and unbind to it.
 */
package cn.callalin.android.mars.coach.business.main.offer.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.main.offer.model.BaseOfferItemMode;
import cn.callalin.android.mars.coach.business.main.offer.mvp.presenter.AskPriceTicketItemPresenter;
import cn.callalin.android.mars.coach.business.main.offer.mvp.presenter.OfferHeaderPresenter;
import cn.callalin.android.mars.coach.business.main.offer.mvp.presenter.OfferItemPresenter;
import cn.callalin.android.mars.coach.business.main.offer.mvp.presenter.OfferListSectionPresenter;
import cn.callalin.android.mars.coach.business.main.offer.mvp.view.AskPriceTicketItemView;
import cn.callalin.android.mars.coach.business.main.offer.mvp.view.OfferHeaderView;
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferItemView;
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferListSectionView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import cn.callalin.android.ui.framework.adapter.MvpListAdapter;

public class OfferAdapter extends MvpListAdapter<BaseOfferItemMode> {
    /**
     * Item presenters share this one listener, which sends every sign click to onSignClick and
     * from there to the header.
     */
    private OfferItemPresenter.OnSignClickListener signClickListener = new OfferItemPresenter.OnSignClickListener() {
        @Override
        public void onClick() {
            onSignClick();
        }
    };
    private int category;
    private OfferItemPresenter.StatusChangeListener statusChangeListener;
    private boolean smsContactOnly;
    private String sendSmsMessage;
    private OfferHeaderPresenter.OnCheckListener checkListener;
    /**
     * Last header presenter created by newPresenter. It is null until a HEADER row is built and is
     * replaced whenever another one is built.
     */
    private OfferHeaderPresenter headerPresenter;

    public OfferAdapter(int category) {
        this.category = category;
    }

    /**
     * Does nothing until a header presenter exists, so sign clicks that arrive before the header
     * row is built are dropped.
     */
    public void onSignClick() {
        if (headerPresenter != null) {
            headerPresenter.selectPurchasedItems();
        }
    }

    public void setStatusChangeListener(OfferItemPresenter.StatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    public void setOnCheckListener(OfferHeaderPresenter.OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void onCheckAll() {
        if (headerPresenter != null) {
            headerPresenter.resetKeepSelection();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ordinal of the row's ItemType; for example, SECTION gives 2 and
        // TICKET gives 3. A null row falls back to the base adapter's type.
        return getItem(position) != null ? getItem(position).getItemType().ordinal() : super.getItemViewType(position);
    }

    @Override
    protected MvpView newView(ViewGroup parent, int viewType) {
        // Turns the view type back into its ItemType. FOOTER matches no case, so both this method
        // and newPresenter return null for it.
        BaseOfferItemMode.ItemType itemType = BaseOfferItemMode.ItemType.values()[viewType];
        MvpView baseView = null;
        switch (itemType) {
            case ITEM:
                baseView = OfferItemView.Companion.inflateFrom(parent);
                break;
            case SECTION:
                baseView = OfferListSectionView.Companion.inflate(parent);
                break;
            case HEADER:
                baseView = OfferHeaderView.Companion.inflate(parent);
                break;
            case TICKET:
                baseView = AskPriceTicketItemView.Companion.inflate(parent);
                break;
        }
        return baseView;
    }

    @Override
    public int getViewTypeCount() {
        // Five constants give view types 0 to 4, matching the ordinals returned by
        // getItemViewType.
        return BaseOfferItemMode.ItemType.values().length;
    }

    @Override
    protected BasePresenter newPresenter(View view, int viewType) {
        BaseOfferItemMode.ItemType itemType = BaseOfferItemMode.ItemType.values()[viewType];
        BasePresenter presenter = null;
        switch (itemType) {
            case ITEM:
                // The SMS flag and text are passed in as they stand at this moment, so later
                // setter calls do not reach presenters already built.
                presenter = new OfferItemPresenter((OfferItemView) view, smsContactOnly, this.sendSmsMessage);
                ((OfferItemPresenter) presenter).setStatusChangeListener(statusChangeListener);
                ((OfferItemPresenter) presenter).setOnSignClickListener(signClickListener);
                break;
            case SECTION:
                presenter = new OfferListSectionPresenter((OfferListSectionView) view);
                break;
            case HEADER:
                // Each new header presenter overwrites the stored one, so onSignClick, onCheckAll
                // and unbind reach only the latest.
                headerPresenter = new OfferHeaderPresenter((OfferHeaderView) view, category);
                headerPresenter.setOnCheckListener(checkListener);
                presenter = headerPresenter;
                break;
            case TICKET:
                presenter = new AskPriceTicketItemPresenter((AskPriceTicketItemView) view);
                break;

        }
        return presenter;
    }

    /**
     * Only the stored header presenter is unbound; item and section presenters are not touched
     * here.
     */
    public void unbind() {
        if (headerPresenter != null) {
            headerPresenter.unbind();
        }
    }

    public void setSmsContactOnly(boolean smsContactOnly) {
        this.smsContactOnly = smsContactOnly;
    }

    public void setSendSmsMessage(String sendSmsMessage) {
        this.sendSmsMessage = sendSmsMessage;
    }
}
