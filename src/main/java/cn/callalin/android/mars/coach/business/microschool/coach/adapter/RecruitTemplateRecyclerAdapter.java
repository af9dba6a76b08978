/*
 * Builds a recycler adapter for enrollment templates that mixes header rows and item rows. The
 * view type is the ordinal of each model's ItemType. createView and createPresenter both turn that
 * integer back into an ItemType with values(), so a HEADER view is always paired with a
 * HeaderPresenter and an ITEM view with an EnrollmentTemplatePresenter. The spanCount given to the
 * constructor reaches only the header presenters.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.adapter;

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.BaseEnrollmentTemplateModel;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.EnrollmentTemplatePresenter;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.HeaderPresenter;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.EnrollmentTemplateHeaderView;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.EnrollmentTemplateItemView;

public class RecruitTemplateRecyclerAdapter extends BaseItemAdapter<BaseEnrollmentTemplateModel> {
    /**
     * Passed to updateType on every HeaderPresenter this adapter creates.
     */
    public int spanCount;

    public RecruitTemplateRecyclerAdapter(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public BasePresenter2 createPresenter(PresenterView view, int viewType) {
        // viewType is used as an ordinal; a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        BaseEnrollmentTemplateModel.ItemType type = BaseEnrollmentTemplateModel.ItemType.values()[viewType];
        switch (type) {
            case HEADER:
                // This cast relies on createView having built an EnrollmentTemplateHeaderView for
                // the same HEADER type.
                HeaderPresenter presenter = new HeaderPresenter((EnrollmentTemplateHeaderView)view);
                presenter.updateType(this.spanCount);
                return presenter;
            case ITEM:
                return new EnrollmentTemplatePresenter((EnrollmentTemplateItemView)view);
        }
        // Reached by any ItemType other than HEADER and ITEM.
        return null;
    }

    @Override
    public PresenterView createView(ViewGroup viewGroup, int viewType) {
        BaseEnrollmentTemplateModel.ItemType type = BaseEnrollmentTemplateModel.ItemType.values()[viewType];
        switch (type) {
            case HEADER:
                return EnrollmentTemplateHeaderView.Companion.newInstance(viewGroup);
            case ITEM:
                return EnrollmentTemplateItemView.Companion.newInstance(viewGroup);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A model with no type falls back to the base adapter's view type, which then goes through
        // the same values() lookup.
        if (getItem(position).getItemType() != null) {
            return getItem(position).getItemType().ordinal();
        } else {
            return super.getItemViewType(position);
        }
    }
}
