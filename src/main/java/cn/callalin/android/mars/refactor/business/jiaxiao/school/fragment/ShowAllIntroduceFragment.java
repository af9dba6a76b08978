/*
 * Shows a driving school's full introduction in one TextView, taking the text from the fragment
 * arguments and formatting it with Utils.formatContent.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils;

import base.BaseFragment;

public class ShowAllIntroduceFragment extends BaseFragment {

    public static String ARG_INTRODUCE = "introduce";

    private String mIntroduceText;

    private TextView contentView;

    public static ShowAllIntroduceFragment newInstance(String introduce) {
        ShowAllIntroduceFragment fragment = new ShowAllIntroduceFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable and read back with getString, which works because the stored
        // value is a String.
        bundle.putSerializable(ARG_INTRODUCE, introduce);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_show_all_introduce;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mIntroduceText = getArguments().getString(ARG_INTRODUCE);
        }

        contentView = (TextView) view.findViewById(R.id.tv_content);
        // Null or empty text leaves the TextView showing whatever its layout sets.
        if (StringUtils.isNotEmpty(mIntroduceText)){
            contentView.setText(Utils.formatContent(mIntroduceText));
        }

    }

    @Override
    public String getStatName() {
        return "全部简介";
    }
}
