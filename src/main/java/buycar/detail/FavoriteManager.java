package buycar.detail;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * The cars the user keeps as favourites, by id, stored on the device.
 */
public class FavoriteManager {
    private static final FavoriteManager INSTANCE = new FavoriteManager();
    private static final String KEY_CAR_IDS = "car_ids";

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("optimus_favorite_cars", Context.MODE_PRIVATE);
    }

    public synchronized void addCar(CarInfo carInfo) {
        Set<String> ids = new HashSet<>(prefs().getStringSet(KEY_CAR_IDS, new HashSet<String>()));
        ids.add(carInfo.id);
        prefs().edit().putStringSet(KEY_CAR_IDS, ids).apply();
    }
}
