package profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;

/**
 * Hosts UserProfileFragment with the configs it was started with.
 */
public class UserProfileActivity extends SaturnBaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(Fragment.instantiate(this, UserProfileFragment.class.getName(), getIntent().getExtras()));
    }

    @Override
    protected String getTitleText() {
        return "个人中心";
    }
}
