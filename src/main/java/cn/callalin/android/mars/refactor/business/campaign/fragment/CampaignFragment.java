/*
 * Shows the campaign page in one of two layouts, chosen by the type argument. It closes the host
 * activity when the root view is tapped.
 */
package cn.callalin.android.mars.refactor.business.campaign.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.R;

public class CampaignFragment extends BaseWebViewFragment {

    private static final String MESSAGE_TYPE = "message";
    private static final String TOP_RANK_TYPE = "topRank";
    public static final String EXTRA_TYPE = "extra_type";

    private View root;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate reads url from the same arguments bundle that type is read from here.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(EXTRA_TYPE);
        }
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // Calling super first assigns webView and starts loading the URL before the tap handler is
        // attached.
        super.onInflated(view, savedInstanceState);

        root = view.findViewById(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing goes through CampaignActivity.finish, so the popup closes without an
                // animation.
                getActivity().finish();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        // Only the exact type "message" picks the message layout. "topRank", a missing type or any
        // other value gets the ranking layout.
        return MESSAGE_TYPE.equals(type)? R.layout.mars__fragment_campaign_message : R.layout.mars__fragment_campaign_ranking;
    }

    @Override
    public String getStatName() {
        return getString(R.string.mars_campaign_pop);
    }
}
