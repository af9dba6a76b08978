/*
 * Shows a school's full introduction text in one TextView. newInstance stores the text in the
 * arguments, and onInflated reads it back and sets it through Utils.toSpanned, leaving the view
 * untouched when the text is null or empty.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment;

import cn.callalin.android.core.utils.StringUtils;

import fragment.BaseFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils;

/**
 * 驾校详情---全部简介
 */
public class ShowAllIntroduceFragment extends BaseFragment {
    public TextView introduceView;
    public static String INTRODUCE_KEY = "introduce";
    public String introduce;

    public static ShowAllIntroduceFragment newInstance(String introduce) {
        ShowAllIntroduceFragment fragment = new ShowAllIntroduceFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(INTRODUCE_KEY, introduce);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mars__fragment_school_show_all_introduce;
    }

    @Override
    public void onInflated(View containerView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The value was stored with putSerializable, but a String is Serializable, so
            // getString reads it back under the same key.
            introduce = getArguments().getString(INTRODUCE_KEY);
        }
        introduceView = (TextView) containerView.findViewById(R.id.tv_introduce);
        if (StringUtils.isNotEmpty(introduce)) {
            introduceView.setText(Utils.toSpanned(introduce));
        }

    }

    @Override
    public String getStatName() {
        return "全部简介";
    }
}
