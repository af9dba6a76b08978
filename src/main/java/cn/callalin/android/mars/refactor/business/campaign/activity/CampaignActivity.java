/*
 * Hosts a campaign web popup. start packs the campaign type and URL into the intent, and onCreate
 * hands those extras to a CampaignFragment as its arguments. finish removes the exit animation.
 */
package cn.callalin.android.mars.refactor.business.campaign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.campaign.fragment.BaseWebViewFragment;
import cn.callalin.android.mars.refactor.business.campaign.fragment.CampaignFragment;
import cn.callalin.android.ui.framework.activity.BaseActivity;

public class CampaignActivity extends BaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, such as the global
     * context passed by the loader task. NO_ANIMATION, together with overridePendingTransition(0,
     * 0) in finish, makes the popup open and close without transitions.
     */
    public static void start(Context context, String type, String url) {
        Intent activityIntent = new Intent(context, CampaignActivity.class);
        activityIntent.putExtra(CampaignFragment.EXTRA_TYPE, type);
        activityIntent.putExtra(BaseWebViewFragment.EXTRA_URL, url);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(activityIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CampaignFragment campaignFragment = new CampaignFragment();
        // The fragments read EXTRA_URL and EXTRA_TYPE from these arguments in onCreate, so the
        // keys written in start must match them.
        campaignFragment.setArguments(getIntent().getExtras());
        replaceFragment(campaignFragment);
    }

    @Override
    public String getStatName() {
        return getString(R.string.mars_campaign_pop);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
