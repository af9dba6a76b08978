/*
 * Shows a campaign web page in one of two layouts chosen by the type argument, and closes its
 * activity when the root view is tapped.
 */
package cn.callalin.android.mars.coach.business.home.campaign.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.coach.R;

public class CampaignFragment extends BaseWebViewFragment {
    public static final String TYPE_TOP_RANK = "topRank";
    public static final String TYPE_MESSAGE = "message";
    public static final String EXTRA_TYPE = "extra_type";

    public String type;
    public View root;

    @Override
    public int getLayoutResId() {
        // type is read in onCreate, so this choice depends on onCreate having run first. Any type
        // other than message, including null, gets the rank layout.
        return TYPE_MESSAGE.equals(type) ?
                R.layout.mars__fragment_campaign_message_web : R.layout.mars__fragment_campaign_rank_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(EXTRA_TYPE);
        }
    }

    @Override
    public void onInflated(View contentView, Bundle savedInstanceState) {
        // Calling super first sets up the web view and starts loading before the close listener is
        // added.
        super.onInflated(contentView, savedInstanceState);
        root = contentView.findViewById(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public String getStatName() {
        return getString(R.string.mars__campaign_stat_name);
    }
}
