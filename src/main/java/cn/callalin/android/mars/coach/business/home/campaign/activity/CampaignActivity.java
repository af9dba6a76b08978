/*
 * Hosts a CampaignFragment, passing the type and URL from start's Intent extras straight through
 * as the fragment's arguments, and opens and closes without transition animations.
 */
package cn.callalin.android.mars.coach.business.home.campaign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.home.campaign.fragment.CampaignFragment;
import cn.callalin.android.ui.framework.activity.BaseActivity;

public class CampaignActivity extends BaseActivity {

    /**
     * NEW_TASK lets this start from a non-Activity context, such as the application context that
     * LoadCampaignParamAsyncTask passes. The extra keys must match the ones CampaignFragment and
     * BaseWebViewFragment read.
     */
    public static void start(Context context, String type, String url) {
        Intent intent = new Intent(context, CampaignActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return getString(R.string.mars__campaign_stat_name);
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with NO_ANIMATION in start so that closing is also unanimated, and it is called
        // after super.finish().
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = new CampaignFragment();
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }
}
