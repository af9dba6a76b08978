package buycar.detail;

import android.content.Context;
import android.view.View;

import cn.callalin.drunkremind.android.lib.detail.CarOwnerNewsActivity;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;

/** The bargain button of the detail page: loads the query settings, then opens the page where the user leaves a phone number for the owner. */
public class BargainClickListener extends SingleClickListener {
    public final BuyCarDetailFragment fragment;

    public BargainClickListener(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        final Context context = v.getContext();
        QueryConfigLoader.load(fragment.carInfo.getId(), 3, new QueryConfigLoader.Callback() {
            @Override
            public void onLoaded(QueryConfig queryConfig) {
                CarOwnerNewsActivity.launchOwnerNews(context, fragment.carInfo, queryConfig);
            }
        });
    }
}
