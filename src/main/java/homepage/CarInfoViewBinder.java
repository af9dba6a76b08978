package homepage;

import android.content.Context;

/** A car row of the buy-car lists that are no sold-car lists (see CarInfoBinder). */
public class CarInfoViewBinder extends CarInfoBinder {

    public CarInfoViewBinder(Context context, String statName) {
        super(context, false, statName);
    }
}
