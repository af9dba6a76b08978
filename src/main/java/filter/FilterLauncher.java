package filter;

import android.content.Context;

import cn.callalin.drunkremind.android.lib.buycar.BuyCarListActivity;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;

/** Opens the buy-car list with a filter, on its filter tab (0 to 3; -1 for none). */
public final class FilterLauncher {
    private FilterLauncher() {
    }

    public static void launch(Context context, FilterParam filterParam, int filterTab) {
        BuyCarListActivity.startWithTab(context, filterParam, filterTab, null, null);
    }
}
