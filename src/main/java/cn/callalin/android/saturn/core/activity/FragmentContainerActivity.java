package cn.callalin.android.saturn.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * A community screen that shows one fragment, given by class with its arguments, under a title.
 */
public class FragmentContainerActivity extends SaturnBaseTitleActivity {
    public static final String EXTRA_FRAGMENT = "__fragment_class__";
    public static final String EXTRA_TITLE = "__title__";
    public static final String EXTRA_ARGUMENTS = "__arguments__";

    public static void start(Class<? extends Fragment> fragmentClass, String title, Bundle arguments) {
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ARGUMENTS, arguments);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Class<? extends Fragment> fragmentClass, String title, Bundle arguments) {
        start(fragmentClass, title, arguments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGUMENTS)));
        }
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }
}
