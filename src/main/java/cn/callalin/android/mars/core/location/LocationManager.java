/*
 * Holds the city the user has selected (location) and, when it matches, the device's own city
 * (localCity). The selected city is persisted as JSON in MarsPreferences, and registered listeners
 * are told when the selection changes. On first use, init picks the saved selection if it has both
 * a code and a name. Otherwise it uses the current device fix, and failing that the default from
 * DataUtils. Later changes go through setCurrentLocation, which stores a copy, recomputes
 * localCity, saves, and notifies.
 */
package cn.callalin.android.mars.core.location;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import cipher.CipherUtils;

import location.CoordinateUtils;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.core.MarsPreferences;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class LocationManager {

    public static final String fallbackCityCode = "430100";

    /**
     * 当前已经选中的城市
     * 若 localCity 不为 null
     * location 与 localCity 为同一城市
     * location 若为与定位城市不同的城市，则 localCity 为 null
     */
    public LocationModel location;
    // 当前所在城市
    public LocationModel localCity;

    /**
     * Listeners are held weakly, so registering does not keep them alive. Entries whose referent
     * has been cleared are dropped during the next notification. All access is guarded by locking
     * on the set itself.
     */
    public final Set<WeakReference<OnCityChangeListener>> listeners = new HashSet<>();

    public String pendingCityName;

    private LocationManager() {
        init();
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's class
     * initialisation makes that single construction thread-safe.
     */
    private static class InstanceHolder {
        public static final LocationManager instance = new LocationManager();
    }

    public static LocationManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * During init this.location is still null, so setCurrentLocation saves the choice but notifies
     * no listeners. The default branch assigns the field directly: nothing is saved and localCity
     * stays null.
     */
    private void init() {
        LocationModel cachedLocation = getSavedLocation();
        if (cachedLocation != null && StringUtils.isNotEmpty(cachedLocation.getCityCode()) && StringUtils.isNotEmpty(cachedLocation.getCityName())) {
            setCurrentLocation(cachedLocation);
            return;
        }
        LocationModel locationModel = getCurrentLocation();
        if (locationModel != null && StringUtils.isNotEmpty(locationModel.getCityCode()) && StringUtils.isNotEmpty(locationModel.getCityName())) {
            setCurrentLocation(locationModel);
            localCity = locationModel;
            return;
        }
        location = DataUtils.getDefaultLocation();
    }

    /**
     * Re-reads the device fix and keeps localCity only when its city code equals the given one.
     * For example, selected "A" with the device in "A" sets localCity, while the device in "B"
     * clears it to null. This keeps the rule in the field's doc.
     */
    private void updateLocalCity(String cityCode) {
        LocationModel cachedLocation = getCurrentLocation();
        if (cachedLocation != null && cachedLocation.getCityCode() != null && cachedLocation.getCityCode().equals(cityCode)) {
            localCity = cachedLocation;
            return;
        }
        localCity = null;
    }

    public String getCityCode() {
        return location != null ? location.getCityCode() : null;
    }

    public String getCityName() {
        return location != null ? location.getCityName() : null;
    }

    /**
     * Queries CoordinateUtils on every call rather than caching, and yields null whenever that
     * call returns null.
     */
    public LocationModel getCurrentLocation() {
        return DataUtils.toLocationModel(CoordinateUtils.getCurrentLocation());
    }

    public LocationModel getLocalCity() {
        return localCity;
    }

    public boolean isLocatedAtDefault() {
        return DataUtils.isDefaultLocation(location);
    }

    public void addOnCityChangeListener(OnCityChangeListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Null is rejected with IllegalArgumentException. The stored value is a fresh copy made by
     * toLocationModel, so later changes to the caller's object do not reach this.location. Saving
     * happens before notification, so listeners that reload from preferences see the new city.
     */
    public void setCurrentLocation(final LocationModel location) {
        if (location == null) {
            throw new IllegalArgumentException("current city could not be null");
        }
        LocationModel orgLocation = this.location;
        // Equality is by full JSON. A model for the same city with a different address or
        // coordinates still counts as a change and is saved and broadcast.
        if (isSameCity(orgLocation, location)) {
            return;
        }

        this.location = DataUtils.toLocationModel(location);
        updateLocalCity(this.location.getCityCode());

        saveLocation(this.location);
        // With no earlier selection, which is the case only inside init, the first assignment is
        // silent.
        if (orgLocation != null) {
            notifyListeners(this.location);
        }
    }

    @NonNull
    public LocationModel getLocationCopy() {
        return CipherUtils.deepCopy(location, LocationModel.class);
    }

    /**
     * Returns null when nothing has been cached; otherwise the cached JSON is parsed back into a
     * model.
     */
    private LocationModel getSavedLocation() {
        String json = MarsPreferences.getLocationCache();
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.getInstance().fromJson(json, LocationModel.class);
    }

    /**
     * When already on the main thread, each listener is called directly while the lock is held.
     * Otherwise the call is wrapped in a Runnable handed to ToastUtils.post. Removing through the
     * iterator is what allows cleared references to be pruned mid-loop.
     */
    private void notifyListeners(final LocationModel location) {
        synchronized (listeners) {
            Iterator<WeakReference<OnCityChangeListener>> iterator =
                    listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<OnCityChangeListener> next = iterator.next();
                final OnCityChangeListener listener = next.get();
                if (listener != null) {
                    if (ToastUtils.isMainThread()) {
                        listener.onCityChanged(location);
                    } else {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCityChanged(location);
                            }
                        });
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Serializes both models and compares the strings; a null current model is never treated as
     * the same.
     */
    private boolean isSameCity(LocationModel old, LocationModel current) {
        if (current == null) {
            return false;
        }
        return JsonUtils.getInstance().toJson(current).equals(JsonUtils.getInstance().toJson(old));
    }

    private void saveLocation(LocationModel location) {
        MarsPreferences.setLocationCache(JsonUtils.getInstance().toJson(location));
    }

    public interface OnCityChangeListener {

        /**
         * Receives the newly stored selected model, which is the manager's own copy.
         */
        void onCityChanged(@NonNull LocationModel currentLocation);

    }

}
