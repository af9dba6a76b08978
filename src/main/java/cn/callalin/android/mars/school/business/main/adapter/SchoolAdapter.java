/*
 * Builds the rows of the school home list, choosing both the view and the presenter from each
 * item's SchoolListType ordinal. It also keeps the presenter of the advert banner row, so the
 * owner can destroy it through destroyAdvertPresenter. RELEASE_ACTIVITY and
 * RECRUIT_STUDENT_TEMPLATE share HomeTemplateContainerView, so only the view type decides which
 * container presenter is attached.
 */
package cn.callalin.android.mars.school.business.main.adapter;

import adapter.BaseAdapter2;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.main.mvp.view.DividerView;
import cn.callalin.android.mars.coach.business.main.mvp.view.MarsAdvertView;
import cn.callalin.android.mars.school.business.main.model.SchoolListItemViewModel;
import cn.callalin.android.mars.school.business.main.presenter.AdvertPresenter;
import cn.callalin.android.mars.school.business.main.presenter.SchoolHomeActivitiesContainerPresenter;
import cn.callalin.android.mars.school.business.main.presenter.SchoolHomeTemplateContainerPresenter;
import cn.callalin.android.mars.school.business.main.presenter.SchoolInfoPresenter;
import cn.callalin.android.mars.school.business.main.view.HomeTemplateContainerView;
import cn.callalin.android.mars.school.business.main.view.SchoolIndustryInfoView;
import cn.callalin.android.mars.school.business.main.view.SchoolInfoView;

public class SchoolAdapter extends BaseAdapter2<SchoolListItemViewModel> {

    /**
     * Set each time an AD_BANNER presenter is created. A later banner presenter replaces the
     * earlier reference, so only the most recent one is reached by destroyAdvertPresenter.
     */
    public AdvertPresenter advertPresenter;

    /**
     * Does nothing when no banner presenter has been created yet.
     */
    public void destroyAdvertPresenter() {
        if (advertPresenter != null) {
            advertPresenter.destroy();
        }
    }

    @Override
    public PresenterView createView(ViewGroup parent, int viewType) {
        // This switch and the one in createPresenter both read the ordinal that getItemViewType
        // returned for the row.
        switch (SchoolListItemViewModel.SchoolListType.values()[viewType]) {
            case SCHOOL_INFO:
                return SchoolInfoView.newInstance(parent);
            case AD_BANNER:
                return new MarsAdvertView(parent.getContext());
            case RELEASE_ACTIVITY:
                return HomeTemplateContainerView.newInstance(parent);
            // Uses the same view class as RELEASE_ACTIVITY; the presenter chosen in
            // createPresenter is what tells the two apart.
            case RECRUIT_STUDENT_TEMPLATE:
                return HomeTemplateContainerView.newInstance(parent);
            case INDUSTRY_INFO:
                return SchoolIndustryInfoView.newInstance(parent);
            case DIVIDER:
                return DividerView.Companion.newInstance(parent);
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
        switch (SchoolListItemViewModel.SchoolListType.values()[viewType]) {
            case SCHOOL_INFO:
                return new SchoolInfoPresenter((SchoolInfoView) view);
            case AD_BANNER:
                // Stored before it is returned so that destroyAdvertPresenter can reach it later.
                advertPresenter = new AdvertPresenter((MarsAdvertView) view);
                return advertPresenter;
            case RELEASE_ACTIVITY:
                return new SchoolHomeActivitiesContainerPresenter((HomeTemplateContainerView) view);
            case RECRUIT_STUDENT_TEMPLATE:
                return new SchoolHomeTemplateContainerPresenter((HomeTemplateContainerView) view);
            default:
                return null;
        }
    }

}
