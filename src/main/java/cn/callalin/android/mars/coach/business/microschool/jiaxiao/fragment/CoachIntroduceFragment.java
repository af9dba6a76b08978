/*
 * Shows a coach's introduction in a scrolling text layout. newInstance stores the serializable
 * coach detail in the arguments under KEY_COACH_DETAIL. onInflated reads it back and either fills
 * the text, or shows the no-data view with a placeholder message and hides the scroll view.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment;

import cn.callalin.android.core.utils.StringUtils;

import fragment.BaseFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.MarsSchoolDetailNoDataView;

public class CoachIntroduceFragment extends BaseFragment {

    public static CoachIntroduceFragment newInstance(CoachDetailModel coachDetail){
        CoachIntroduceFragment fragment = new CoachIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_COACH_DETAIL,coachDetail);
        fragment.setArguments(bundle);
        return fragment;
    }
    public static  String KEY_COACH_DETAIL = "coachDetail";

    @Override
    public int getLayoutResId() {
        return R.layout.mars__school_detail_text_layout;
    }

    @Override
    public void onInflated(View rootView, Bundle savedInstanceState) {
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        MarsSchoolDetailNoDataView noData = (MarsSchoolDetailNoDataView) rootView.findViewById(R.id.no_data);
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        // With no arguments the layout stays exactly as inflated, since neither branch below runs
        // to adjust visibility.
        if(getArguments()==null)return;
        CoachDetailModel coachDetail = (CoachDetailModel) getArguments().getSerializable(KEY_COACH_DETAIL);
        // A null detail and a blank introduction, meaning empty or whitespace only, both take the
        // no-data branch.
        if(coachDetail!=null && StringUtils.isNotBlank(coachDetail.getIntroduction())){
            tvContent.setText(coachDetail.getIntroduction());
            noData.setVisibility(View.GONE);
        }else {
            noData.setVisibility(View.VISIBLE);
            noData.getTvContent().setText("暂无教练简介");
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getStatName() {
        return "教练简介";
    }
}
