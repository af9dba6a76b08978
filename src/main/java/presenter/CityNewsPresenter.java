package presenter;

import android.view.View;

import app.news.city.LocalCityNewsFragment;
import cn.callalin.android.qichetoutiao.lib.news.localcity.weather.SimpleBannerWeatherView;

/**
 * The local city news list's city header: a tap on it asks the callback for another city.
 */
public class CityNewsPresenter {
    /** What the list hears of its city header. */
    public interface Callback {
        void onCityClicked();
    }

    private final SimpleBannerWeatherView view;

    public CityNewsPresenter(SimpleBannerWeatherView view, LocalCityNewsFragment fragment, final Callback callback) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCityClicked();
            }
        });
    }

    public void setCityHeaderVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
