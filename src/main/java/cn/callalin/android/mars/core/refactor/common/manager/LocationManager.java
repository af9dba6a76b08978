/*
 * Keeps the app's current city in a process-wide singleton, chosen at first use from a saved copy,
 * then the located city, then a default from DataUtils. After startup, setCurrentCity changes the
 * city only on a real change: it stores the converted model, recomputes the cached city, saves its
 * JSON through MarsPreferences and notifies listeners. Listeners are held weakly under a lock on
 * the listener set, and each is called on the main thread, directly or by posting. The cached city
 * is the located city only while its code matches the current city's code.
 */
package cn.callalin.android.mars.core.refactor.common.manager;

import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.core.MarsPreferences;
import cn.callalin.android.mars.core.location.LocationModel;
import cn.callalin.android.mars.core.refactor.common.utils.DataUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import defaults.Defaults;

public class LocationManager {
    /**
     * Holds the city in use; setCurrentCity replaces it only when the new city's JSON differs.
     */
    private LocationModel currentCity;
    /**
     * The located city when its code matched the current city at the last change, otherwise null;
     * returned by getCachedCity.
     */
    private LocationModel cachedCity;

    public final static String defaultCityCode = "430100";
    /**
     * Weak references let listeners be collected without unregistering; WeakReference does not
     * override equals, so adding one listener twice stores two entries and it is called twice.
     */
    private final Set<WeakReference<OnCityChangeListener>> listeners = new HashSet<>();
    private String cityName;

    /**
     * The holder defers creating the singleton until getInstance first runs, and class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final LocationManager instance = new LocationManager();
    }

    public static LocationManager getInstance() {
        return InstanceHolder.instance;
    }

    private LocationManager() {
        init();
    }

    /**
     * Takes the saved city only when both code and name are non-empty, otherwise the located city
     * under the same test, otherwise DataUtils.getDefaultLocation, which is assigned directly and
     * so is neither saved nor announced.
     */
    private void init() {
        LocationModel savedCity = loadSavedCity();
        if (savedCity == null || !StringUtils.isNotEmpty(savedCity.getCityCode()) ||
                !StringUtils.isNotEmpty(savedCity.getCityName())) {
            // 保存的数据不存在或不完整
            LocationModel locatedCity = getLocatedCity();
            if (locatedCity == null || !StringUtils.isNotEmpty(locatedCity.getCityCode()) ||
                    !StringUtils.isNotEmpty(locatedCity.getCityName())) {
                // 未定位成功
                currentCity = DataUtils.getDefaultLocation();
            } else {
                // 定位成功
                setCurrentCity(locatedCity);
                // Assigns the located model read above, replacing what updateCachedCity computed
                // from its own fresh getLocatedCity call.
                cachedCity = locatedCity;
            }
        } else {
            // 保存的数据存在且完整
            setCurrentCity(savedCity);
        }
    }

    public void addOnCityChangeListener(OnCityChangeListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Throws on null and does nothing when the new city serializes the same as the current one.
     * Listeners are not told about the first city, when there is no previous one, as during init.
     */
    public void setCurrentCity(LocationModel currentCity) {
        if (currentCity == null) {
            throw new IllegalArgumentException("current city could not be null");
        }
        LocationModel previousCity = this.currentCity;
        if (!isSameCity(previousCity, currentCity)) {
            // Keeps the result of DataUtils.toLocationModel rather than the caller's object, and
            // saves and compares that result afterwards.
            this.currentCity = DataUtils.toLocationModel(currentCity);
            updateCachedCity(this.currentCity.getCityCode());
            saveCity(this.currentCity);
            if (previousCity != null) {
                notifyCityChanged(this.currentCity);
            }
        }
    }

    /**
     * If the located code is "A" and the new current code is "A", cachedCity becomes the located
     * model; any other code, or no location or code, sets it to null.
     */
    private void updateCachedCity(String cityCode) {
        LocationModel located = getLocatedCity();
        if (located != null && located.getCityCode() != null && located.getCityCode().equals(cityCode)) {
            cachedCity = located;
        } else {
            cachedCity = null;
        }
    }

    /**
     * When currentCity is null the value comes from Defaults.orNewInstance with
     * LocationModel.class, in line with the non-null annotation.
     */
    @NonNull
    public LocationModel getCurrentCity() {
        return Defaults.orNewInstance(currentCity, LocationModel.class);
    }

    public String getCurrentCityCode() {
        return currentCity != null ? currentCity.getCityCode() : null;
    }

    public boolean isDefaultCity() {
        return DataUtils.isDefaultLocation(currentCity);
    }

    public String getCurrentCityName() {
        return currentCity != null ? currentCity.getCityName() : null;
    }

    // 获取定位数据
    public LocationModel getLocatedCity() {
        return DataUtils.toLocationModel(cn.callalin.android.core.location.LocationCache.getLocation());
    }

    /**
     * Returns null for an empty saved string, which makes init fall through to the located city.
     */
    private LocationModel loadSavedCity() {
        String savedCityData = MarsPreferences.getLocationCache();
        if (StringUtils.isEmpty(savedCityData)) {
            return null;
        }

        return JsonUtils.getInstance().fromJson(savedCityData, LocationModel.class);
    }

    /**
     * Equality is by JSON text, so two models match when they serialize identically; a null second
     * city never matches.
     */
    private boolean isSameCity(LocationModel city1, LocationModel city2) {
        return city2 != null && JsonUtils.getInstance().toJson(city2)
                .equals(JsonUtils.getInstance().toJson(city1));
    }

    private void saveCity(LocationModel currentCity) {
        MarsPreferences.setLocationCache(JsonUtils.getInstance().toJson(currentCity));
    }

    /**
     * Iterates under the same lock as addOnCityChangeListener and removes entries whose listener
     * was collected. Calls made off the main thread are posted, so those listeners run after this
     * method returns.
     */
    private void notifyCityChanged(LocationModel city) {
        synchronized (listeners) {
            Iterator<WeakReference<OnCityChangeListener>> entryIterator = listeners.iterator();
            while (entryIterator.hasNext()) {
                OnCityChangeListener listener = entryIterator.next().get();
                if (listener != null) {
                    if (MainThreadUtils.isMainThread()) {
                        listener.onCityChanged(city);
                    } else {
                        final OnCityChangeListener finalListener = listener;
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                finalListener.onCityChanged(city);
                            }
                        });
                    }
                } else {
                    entryIterator.remove();
                }
            }
        }
    }

    /*==== cached city ====*/

    public LocationModel getCachedCity() {
        // May be null, for example when the current city was chosen by hand and its code differs
        // from the located one.
        return cachedCity;
    }

    public static interface OnCityChangeListener {
        void onCityChanged(@NonNull LocationModel city);
    }

}
