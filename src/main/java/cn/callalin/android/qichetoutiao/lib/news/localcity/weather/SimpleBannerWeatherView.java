package cn.callalin.android.qichetoutiao.lib.news.localcity.weather;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.news.city.CityUtil;

/**
 * The local city news list's banner: the city the list is for. It reads the city each time it is
 * shown, so a newly picked city shows on the next refresh.
 */
public class SimpleBannerWeatherView extends LinearLayout {
    private final TextView cityView;

    public SimpleBannerWeatherView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        cityView = new TextView(context);
        cityView.setTextColor(0xff333333);
        cityView.setTextSize(16);
        addView(cityView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        cityView.setText(CityUtil.getCityName());
    }
}
