package buycar.detail;

import android.content.Context;
import android.view.View;

import cn.callalin.drunkremind.android.lib.detail.CarOwnerNewsActivity;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;

/** The viewing appointment button of the detail page: loads the query settings, then opens the page where the user leaves a phone number for the owner. */
public class ReservationClickListener extends SingleClickListener {
    public final BuyCarDetailFragment fragment;

    public ReservationClickListener(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        final Context context = v.getContext();
        QueryConfigLoader.load(fragment.carInfo.getId(), 2, new QueryConfigLoader.Callback() {
            @Override
            public void onLoaded(QueryConfig queryConfig) {
                CarOwnerNewsActivity.launchOwnerNews(context, fragment.carInfo, queryConfig);
            }
        });
    }
}
