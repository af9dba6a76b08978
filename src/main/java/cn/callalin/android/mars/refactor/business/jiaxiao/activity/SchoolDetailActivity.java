/*
 * Hosts a school detail fragment in the base activity's main panel, with the common header hidden.
 * start packs the school id and an optional source string into extras. onCreate reads them back,
 * preferring the intent extras and falling back to the saved state, then replaces the panel
 * content with a SchoolDetailFragment. onSaveInstanceState writes both values under the same keys.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.callalin.android.mars.refactor.business.jiaxiao.school.fragment.SchoolDetailFragment;

public class SchoolDetailActivity extends MarsBaseFragmentActivity {
    private String jiaxiaoId;
    private String from;

    public static void start(Context context, String jiaxiaoId, String from) {
        Intent intent = new Intent(context, SchoolDetailActivity.class);
        // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; activity
        // contexts start the screen in their own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle arguments = new Bundle();
        arguments.putString("jiaxiao_id", jiaxiaoId);
        // A null source is left out, and bundle.getString("from") then yields null.
        if (from != null) {
            arguments.putString("from", from);
        }
        intent.putExtras(arguments);
        context.startActivity(intent);
    }

    public static void launch(Context context, String jiaxiaoId) {
        start(context, jiaxiaoId, null);
    }

    @Override
    protected int getLayoutId() {
        // Returning 0 sends the base class to createDefaultContent, which returns null here, so
        // the panel stays empty until loadFragment fills it.
        return 0;
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideCommonHeader();
        Bundle bundle = savedInstanceState;
        // Intent extras take priority over savedInstanceState; the saved bundle is used only when
        // the intent has no extras.
        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }
        jiaxiaoId = bundle.getString("jiaxiao_id");
        from = bundle.getString("from");
        loadFragment(jiaxiaoId);
    }

    public void loadFragment(String jiaxiaoId) {
        // Reads the field from, so from must be assigned before this is called, as onCreate does.
        SchoolDetailFragment fragment = SchoolDetailFragment.newInstance(jiaxiaoId, from);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Replaces whatever is in mainPanel. commitAllowingStateLoss lets the commit go through
        // even after state has been saved, at the cost of that transaction not being kept in the
        // saved state.
        fragmentManager.beginTransaction()
                .replace(mainPanel.getId(), fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public String getStatName() {
        return "驾校详情";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("jiaxiao_id", jiaxiaoId);
        outState.putString("from", from);
        super.onSaveInstanceState(outState);
    }
}
