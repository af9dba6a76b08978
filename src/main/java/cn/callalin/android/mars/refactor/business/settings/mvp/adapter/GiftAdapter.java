/*
 * Maps a mixed list of gift models to three row kinds. A GiftSummaryModel becomes the header, a
 * GiftItemModel becomes an item row keyed by its own type, and anything else becomes the empty
 * row. Each view type picks a matching view and presenter.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.refactor.business.settings.model.GiftListModel;
import cn.callalin.android.mars.refactor.business.settings.model.GiftSummaryModel;
import cn.callalin.android.mars.refactor.business.settings.mvp.presenter.GiftEmptyPresenter;
import cn.callalin.android.mars.refactor.business.settings.mvp.presenter.GiftItemPresenter;
import cn.callalin.android.mars.refactor.business.settings.mvp.presenter.GiftSummaryPresenter;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.GiftEmptyView;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.GiftHeaderView;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.GiftItemView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpView;

import cn.callalin.android.ui.framework.adapter.MvpListAdapter;

public class GiftAdapter extends MvpListAdapter<BaseModel> {

    public static final int headerViewType = -1;
    public static final int emptyViewType = -2;
    @Override
    public int getItemViewType(int position) {
        // For example, a GiftItemModel with type 0 yields 0, and a plain GiftListModel matches
        // neither check and yields -2.
        return getItem(position) instanceof GiftSummaryModel ? headerViewType :
                getItem(position) instanceof GiftListModel.GiftItemModel ? ((GiftListModel.GiftItemModel) getItem(position)).getType() : emptyViewType;

    }

    @Override
    protected MvpView newView(ViewGroup parent, int viewType) {
        // Every viewType other than -1 and -2 inflates GiftItemView, so item types need no
        // registration here.
        return viewType == headerViewType ? GiftHeaderView.inflateIn(parent) : viewType == emptyViewType ? GiftEmptyView.inflateIn(parent) :GiftItemView.inflateIn(parent);
    }

    @Override
    protected cn.callalin.android.ui.framework.mvp.MvpPresenter newPresenter(View view, int viewType) {
        // The casts hold only when the view came from newView for the same viewType, because both
        // methods branch on the same three cases.
        return viewType == headerViewType ? new GiftSummaryPresenter((GiftHeaderView) view) : viewType == emptyViewType ? new GiftEmptyPresenter((GiftEmptyView) view) :new GiftItemPresenter((GiftItemView) view);
    }


}
