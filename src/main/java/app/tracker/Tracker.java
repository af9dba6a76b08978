package app.tracker;

import android.util.Log;
import android.view.View;

/**
 * Records which tab of a tab strip the user selects.
 */
public final class Tracker {

    public static final String TAG = "Tracker";

    private Tracker() {
    }

    public static void onTabSelect(int index, View view, boolean selected) {
        if (!selected) {
            return;
        }
        Log.d(TAG, "tab selected: " + index);
    }
}
