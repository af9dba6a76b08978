/*
 * Maps each row of the settled-coach list to a view and a presenter by its CoachSettledListType.
 * getItemViewType reports the type's ordinal. createView and createPresenter turn that number back
 * into the enum with values()[viewType], so all three methods must work from the same enum. HEADER
 * rows get a page header view with a wrapper presenter, ITEM rows get a coach item view and
 * presenter, and NO_DATA rows get only a view.
 */
package cn.callalin.android.mars.school.business.main.adapter;

import adapter.BaseAdapter2;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.school.business.main.model.CoachSettledListItemModel;
import cn.callalin.android.mars.school.business.main.presenter.CoachSettledItemPresenter;
import cn.callalin.android.mars.school.business.main.presenter.CommonPageHeaderWrapperPresenter;
import cn.callalin.android.mars.school.business.main.view.CoachSettledItemView;
import cn.callalin.android.mars.school.business.main.view.NoDataView;
import cn.callalin.android.mars.school.common.CommonPageHeaderView;

/**
 * 已入驻教练
 */
public class CoachSettledAdapter extends BaseAdapter2<CoachSettledListItemModel> {
    @Override
    public PresenterView createView(ViewGroup parent, int viewType) {
        // viewType is the ordinal that getItemViewType produced, so indexing values() with it
        // recovers the row's type.
        switch (CoachSettledListItemModel.CoachSettledListType.values()[viewType]) {
            case HEADER:
                return CommonPageHeaderView.newInstance(parent);
            case ITEM:
                return CoachSettledItemView.newInstance(parent);
            case NO_DATA:
                return NoDataView.newInstance(parent);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null item falls back to the base adapter's view type instead of an enum ordinal.
        return getItem(position) != null
                ? getItem(position).getType().ordinal() : super.getItemViewType(position);
    }

    @Override
    public BasePresenter2 createPresenter(View view, int viewType) {
        switch (CoachSettledListItemModel.CoachSettledListType.values()[viewType]) {
            case ITEM:
                return new CoachSettledItemPresenter((CoachSettledItemView) view);
            case HEADER:
                return new CommonPageHeaderWrapperPresenter((CommonPageHeaderView) view);
            default:
                return null;
        }
    }
}
