/*
 * Shows a coach's introduction text that is passed in through the fragment arguments. newInstance
 * stores the CoachDetailModel under coachDetailKey, and onInflated reads it back. It then either
 * fills the text view or hides the scroll area and shows a placeholder view instead.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.MarsSchoolDetailNoDataView;

import fragment.BaseFragment;

/**
 * 教练详情页的教练简介
 */
public class CoachIntroduceFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance and onInflated; both must use the same value for the model
     * to be found again.
     */
    public static String coachDetailKey = "coachDetail";

    public static CoachIntroduceFragment newInstance(CoachDetailModel coach) {
        CoachIntroduceFragment fragment = new CoachIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(coachDetailKey, coach);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getStatName() {
        return "教练简介";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coach_introduce;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        MarsSchoolDetailNoDataView marsSchoolDetailNoDataView = (MarsSchoolDetailNoDataView) view.findViewById(R.id.no_data);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        // With no arguments at all, neither branch runs and every view keeps the visibility set in
        // the layout.
        if (getArguments() != null) {
            CoachDetailModel coachDetail = (CoachDetailModel) getArguments().getSerializable(coachDetailKey);
            // A null model and an empty introduction are treated alike, and both lead to the
            // placeholder.
            if (coachDetail != null && StringUtils.isNotEmpty(coachDetail.getIntroduction())) {
                tvContent.setText(coachDetail.getIntroduction());
                marsSchoolDetailNoDataView.setVisibility(View.GONE);
            } else {
                marsSchoolDetailNoDataView.setVisibility(View.VISIBLE);
                marsSchoolDetailNoDataView.getTvContent().setText("暂无教练简介");
                // Hiding the scroll view leaves the placeholder as the only visible content.
                scrollView.setVisibility(View.GONE);
            }
        }
    }
}
