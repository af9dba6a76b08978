package buycar.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hears that a car joined or left the favourites (or the browse history) and shows the car's state again. */
public class FavoriteReceiver extends BroadcastReceiver {
    public final BuyCarDetailFragment fragment;

    public FavoriteReceiver(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.getActivity() != null) {
            fragment.queryFavoriteState();
        }
    }
}
