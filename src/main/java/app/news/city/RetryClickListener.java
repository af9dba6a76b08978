package app.news.city;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.callalin.android.core.config.BackgroundExecutor;

/**
 * Looks for the user's city again (cache, then location) off the main thread and broadcasts what
 * it found as the city choice's result; a failed lookup leaves the list waiting for a city.
 */
class RetryClickListener implements View.OnClickListener {
    private final LocalCityNewsFragment fragment;

    RetryClickListener(LocalCityNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Context context = fragment.getContext().getApplicationContext();
        final int categoryId = (int) fragment.categoryId;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("cn.callalin.android.qichetoutiao.select_city_result");
                intent.putExtra("__select_city_key__", CityUtil.resolveCity(categoryId));
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }
}
