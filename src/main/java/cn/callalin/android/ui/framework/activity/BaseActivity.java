package cn.callalin.android.ui.framework.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.framework.core.R;

/**
 * Base of the screens: shows getLayoutId() and puts the screen's fragment into its content
 * container.
 */
public abstract class BaseActivity extends CallalinActivity {

    /** The fragment the screen shows in its content container. */
    protected Fragment fragment;

    // A layout of a subclass that shows fragments keeps the id ui_framework__fragment_container.
    protected int getLayoutId() {
        return R.layout.ui_framework__activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(isFitsSystemWindow());
    }

    /** Whether the screen's content keeps clear of the status bar; the app's setting unless a screen draws under it. */
    public boolean isFitsSystemWindow() {
        return getResources().getBoolean(R.bool.core__fits_system_windows);
    }

    public void replaceFragment(Fragment fragment) {
        this.fragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ui_framework__fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    // The screens name the same step under these names too.
    public void showFragment(Fragment fragment) {
        replaceFragment(fragment);
    }

    public void addFragment(Fragment fragment) {
        replaceFragment(fragment);
    }

    public void setFragment(Fragment fragment) {
        replaceFragment(fragment);
    }

    public void setContentFragment(Fragment fragment) {
        replaceFragment(fragment);
    }

    public void switchFragment(Fragment fragment) {
        replaceFragment(fragment);
    }
}
