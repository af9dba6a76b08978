package cn.callalin.android.saturn.core.home;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.saturn.sdk.config.SaturnConfig;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;
import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;

/**
 * The community's home: the channels the app subscribes its user to (SaturnConfig's subscribe
 * models), one row each; a tap opens the channel's page. The channel that HomeParams selects is
 * shown in bold.
 */
public class HomeFragment extends Fragment {
    public static final String EXTRA_PARAMS = "__home_params__";

    public static HomeFragment newInstance(Context context, HomeParams homeParams) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PARAMS, homeParams);
        return (HomeFragment) Fragment.instantiate(context, HomeFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        HomeParams params = getArguments() == null ? null : (HomeParams) getArguments().getSerializable(EXTRA_PARAMS);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        SaturnConfig config = SaturnFacade.getInstance().getConfig();
        if (config != null) {
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            for (SubscribeModel model : config.subscribeModels) {
                TextView row = new TextView(context);
                row.setText(model.name);
                row.setTextSize(16);
                row.setPadding(padding, padding, padding, padding);
                if (params != null && params.getSelectTagId() == model.id) {
                    row.setTypeface(Typeface.DEFAULT_BOLD);
                }
                row.setOnClickListener(new ChannelClickListener(model.id));
                list.addView(row);
            }
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        return scrollView;
    }

    public static class ChannelClickListener implements View.OnClickListener {
        public final long tagId;

        public ChannelClickListener(long tagId) {
            this.tagId = tagId;
        }

        @Override
        public void onClick(View view) {
            SaturnFacade.getInstance().openTagDetail(view.getContext(), tagId, false);
        }
    }
}
