/*
 * Builds the rows of a recycler list of enrollment template models, where each row is either a
 * header or an item. getItemViewType turns each model's item type into its enum ordinal. newView
 * and createPresenter turn that ordinal back into the enum to build a matching view and presenter
 * pair. The mode given to the constructor reaches header presenters only.
 */
package cn.callalin.android.mars.refactor.business.microschool.adapter;

import android.view.ViewGroup;

import cn.callalin.android.mars.refactor.business.microschool.mvp.model.BaseEnrollmentTemplateModel;
import cn.callalin.android.mars.refactor.business.microschool.mvp.presenter.EnrollmentTemplatePresenter;
import cn.callalin.android.mars.refactor.business.microschool.mvp.presenter.HeaderPresenter;
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.EnrollmentTemplateHeaderView;
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.EnrollmentTemplateItemView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import recycler.MvpRecyclerAdapter;

public class RecruitTemplateRecyclerAdapter extends MvpRecyclerAdapter<BaseEnrollmentTemplateModel> {
    /**
     * Mode fixed at construction and handed to each HeaderPresenter through setTypeValue; item
     * presenters never see it.
     */
    private int itemMode;

    public RecruitTemplateRecyclerAdapter(int i) {
        this.itemMode = i;
    }

    @Override
    protected MvpView newView(ViewGroup viewGroup, int i) {
        MvpView q = null;
        // The view type is an ordinal from getItemViewType, so it indexes values() straight back
        // to the same ItemType.
        switch (BaseEnrollmentTemplateModel.ItemType.values()[i]) {
            case HEADER:
                q = EnrollmentTemplateHeaderView.Companion.newInstance(viewGroup);
                break;
            case ITEM:
                q = EnrollmentTemplateItemView.Companion.newInstance(viewGroup);
                break;
        }
        return q;
    }

    @Override
    protected MvpPresenter createPresenter(MvpView q, int i) {
        MvpPresenter presenter = null;
        switch (BaseEnrollmentTemplateModel.ItemType.values()[i]) {
            case HEADER:
                // The cast holds because newView built an EnrollmentTemplateHeaderView for this
                // same view type.
                HeaderPresenter headerPresenter = new HeaderPresenter((EnrollmentTemplateHeaderView) q);
                headerPresenter.setTypeValue(itemMode);
                presenter = headerPresenter;
                break;
            case ITEM:
                presenter = new EnrollmentTemplatePresenter((EnrollmentTemplateItemView) q);
                break;
        }
        return presenter;
    }

    @Override
    public int getItemViewType(int i) {
        // A model with a null item type falls through to the parent adapter's default view type.
        if (getItem(i).getItemType() != null) {
            return getItem(i).getItemType().ordinal();
        }
        return super.getItemViewType(i);
    }
}
