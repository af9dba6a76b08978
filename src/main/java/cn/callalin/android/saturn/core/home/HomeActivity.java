package cn.callalin.android.saturn.core.home;

import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;

/**
 * The community's home as a page of its own, for apps that have no community tab.
 */
public class HomeActivity extends SaturnBaseTitleActivity {
    public static final String EXTRA_PARAMS = "__home_params__";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(HomeFragment.newInstance(this, (HomeParams) getIntent().getSerializableExtra(EXTRA_PARAMS)));
    }

    @Override
    protected String getTitleText() {
        return "社区";
    }
}
