/*
 * Hosts SchoolDetailFragment for one driving school, passing it a school id and an optional source
 * string. Both values come from the launch intent, or from the saved state when the intent has no
 * extras. onSaveInstanceState writes them back under the same keys so a recreated activity can
 * rebuild the fragment.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment.SchoolDetailFragment;
import cn.callalin.android.ui.framework.activity.BaseActivity;

/**
 * @功能描述：驾校详情
 */
public class SchoolDetailActivity extends BaseActivity {
    public String jiaxiaoId;

    public TextView titleView;

    public String from;

    @Override
    public boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts from the saved state but switches to the intent extras whenever they exist.
        // launchWithFrom always puts extras, so the saved bundle is used only for an intent that
        // carries none.
        Bundle bundle = savedInstanceState;
        if (getIntent().getExtras() != null) {

            bundle = getIntent().getExtras();
        }
        jiaxiaoId = bundle.getString("jiaxiao_id");
        from = bundle.getString("from");
        SchoolDetailFragment schoolDetailFragment = SchoolDetailFragment.newInstance(jiaxiaoId, from);
        // A new fragment is built on every onCreate, including after recreation.
        replaceFragment(schoolDetailFragment);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("jiaxiao_id", jiaxiaoId);
        outState.putString("from", from);
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getStatName() {
        return "驾校详情";
    }

    /**
     * 启动当前页面
     */
    public static void launch(Context context, String jiaxiaoId) {
        // Passes a null source, so no from key is written and the fragment receives null.
        launchWithFrom(context, jiaxiaoId, null);
    }

    public static void launchWithFrom(Context context, String jiaxiaoId, String from) {
        Intent intent = new Intent(context, SchoolDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString("jiaxiao_id", jiaxiaoId);
        // A null source is left out of the bundle; reading the missing key later yields null.
        if (from != null) {
            bundle.putString("from", from);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
