package comparewidget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import cn.callalin.drunkremind.android.lib.compare.widget.ConfigurationIndicatorView;

/**
 * The indicator's layout: it follows the compared content and is not dragged by hand; only
 * ConfigurationIndicatorView scrolls it.
 */
public class IndicatorLayoutManager extends LinearLayoutManager {

    public final ConfigurationIndicatorView indicatorView;

    public IndicatorLayoutManager(ConfigurationIndicatorView indicatorView, Context context) {
        super(context);
        this.indicatorView = indicatorView;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
