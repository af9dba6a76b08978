package buycar.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import android.support.v4.content.LocalBroadcastManager;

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

    /** Hears whether the car is a favourite after a call. */
    public interface Callback {
        void onResult(boolean favorite);
    }

    public synchronized boolean isFavorite(String carId) {
        return prefs().getStringSet(KEY_CAR_IDS, new HashSet<String>()).contains(carId);
    }

    public void queryFavorite(String carId, Callback callback) {
        callback.onResult(isFavorite(carId));
    }

    /** Keeps the car and tells the app's screens (cn.callalin.android.favorite.ADD_SUCCESS). */
    public void addFavorite(CarInfo carInfo, Callback callback) {
        addCar(carInfo);
        callback.onResult(true);
        notifyChange("cn.callalin.android.favorite.ADD_SUCCESS");
    }

    /** Drops the car and tells the app's screens (cn.callalin.android.favorite.DELETE_SUCCESS). */
    public void removeFavorite(String carId, Callback callback) {
        synchronized (this) {
            Set<String> ids = new HashSet<>(prefs().getStringSet(KEY_CAR_IDS, new HashSet<String>()));
            ids.remove(carId);
            prefs().edit().putStringSet(KEY_CAR_IDS, ids).apply();
        }
        callback.onResult(false);
        notifyChange("cn.callalin.android.favorite.DELETE_SUCCESS");
    }

    private void notifyChange(String action) {
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(new Intent(action));
    }
}
