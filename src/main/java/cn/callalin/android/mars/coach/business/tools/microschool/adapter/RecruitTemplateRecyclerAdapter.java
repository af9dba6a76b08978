/*
 * Backs a RecyclerView list of enrollment-template rows, each a header or an item, and builds an
 * MVP view and presenter for each. getItemViewType turns a row's ItemType into its ordinal.
 * newView and newPresenter turn that number back into the enum, then pick the matching view class
 * and presenter. Only the header presenter receives the template type given to the constructor.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.adapter;

import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.BaseEnrollmentTemplateModel;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.EnrollmentTemplatePresenter;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.HeaderPresenter;
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.view.EnrollmentTemplateHeaderView;
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.view.EnrollmentTemplateItemView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import recycler.MvpRecyclerAdapter;

public class RecruitTemplateRecyclerAdapter extends MvpRecyclerAdapter<BaseEnrollmentTemplateModel> {
    /**
     * Fixed when the adapter is built; passed on to every HeaderPresenter that newPresenter
     * creates.
     */
    private int templateType;

    public RecruitTemplateRecyclerAdapter(int templateType) {
        this.templateType = templateType;
    }

    @Override
    protected MvpView newView(ViewGroup parent, int viewType) {
        // viewType is the ordinal produced by getItemViewType, so values()[viewType] recovers the
        // same ItemType. For example, ordinal 0 maps to whichever constant is declared first.
        BaseEnrollmentTemplateModel.ItemType itemType = BaseEnrollmentTemplateModel.ItemType.values()[viewType];
        MvpView holder = null;

        switch (itemType) {
            case HEADER:
                holder = EnrollmentTemplateHeaderView.factory.newInstance(parent);
                break;
            case ITEM:
                holder = EnrollmentTemplateItemView.factory.newInstance(parent);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    protected cn.callalin.android.ui.framework.mvp.MvpPresenter newPresenter(MvpView holder, int viewType) {
        // Uses the same ordinal-to-enum lookup as newView, so a row's view and presenter are
        // chosen from one type.
        BaseEnrollmentTemplateModel.ItemType itemType = BaseEnrollmentTemplateModel.ItemType.values()[viewType];
        cn.callalin.android.ui.framework.mvp.MvpPresenter presenter = null;

        switch (itemType) {
            // The holder is cast to the header view made in newView for the same viewType, and the
            // new presenter is given templateType before it is returned.
            case HEADER:
                ((HeaderPresenter) (presenter = new HeaderPresenter((EnrollmentTemplateHeaderView) holder))).setTypeValue(templateType);
                break;
            case ITEM:
                presenter = new EnrollmentTemplatePresenter((EnrollmentTemplateItemView) holder);
                break;
            default:
                break;
        }
        return presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal of the row's ItemType becomes the view type; a row with no ItemType falls
        // back to the superclass value.
        return getItem(position).getItemType() != null ? getItem(position).getItemType().ordinal() : super.getItemViewType(position);
    }
}
