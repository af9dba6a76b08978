package history;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * The cars the user has looked at, newest first (at most 50 ids), stored on the device; each new
 * record is told to the app's screens (cn.callalin.android.browsehistory.ADD_SUCCESS).
 */
public class BrowseHistoryManager {
    private static final BrowseHistoryManager INSTANCE = new BrowseHistoryManager();
    private static final String KEY_CAR_IDS = "car_ids";
    private static final int MAX_RECORDS = 50;

    public static BrowseHistoryManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("optimus_browse_history", Context.MODE_PRIVATE);
    }

    public synchronized void addBrowseRecord(CarInfo carInfo) {
        List<String> ids = new ArrayList<>();
        String stored = prefs().getString(KEY_CAR_IDS, "");
        for (String id : stored.split(",")) {
            if (!id.isEmpty() && !id.equals(carInfo.id)) {
                ids.add(id);
            }
        }
        ids.add(0, carInfo.id);
        while (ids.size() > MAX_RECORDS) {
            ids.remove(ids.size() - 1);
        }
        prefs().edit().putString(KEY_CAR_IDS, android.text.TextUtils.join(",", ids)).apply();
        LocalBroadcastManager.getInstance(CallalinConfig.getContext())
                .sendBroadcast(new Intent("cn.callalin.android.browsehistory.ADD_SUCCESS"));
    }
}
