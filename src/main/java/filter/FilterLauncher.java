package filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import cn.callalin.drunkremind.android.lib.buycar.BuyCarListActivity;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;

/** Opens the buy-car list with a filter, on its filter tab (0 to 3; -1 for none). */
public final class FilterLauncher {
    private FilterLauncher() {
    }

    public static void launch(Context context, FilterParam filterParam, int filterTab) {
        BuyCarListActivity.startWithTab(context, filterParam, filterTab, null, null);
    }

    /** The drawable, in a copy of its own, tinted with the colour. */
    public static Drawable tintDrawable(Context context, int drawableId, int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
