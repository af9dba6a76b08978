// Stand-in for the Baidu location SDK, which is not rebuilt (a device location service): the client that
// delivers fixes, on the main thread: the position that the device's location service holds (its best
// last known one, which LocationHelper reads), or a failed fix (no position, no address) when it holds
// none; once for a one-off request, and, with a scan span of 1 s or more, from start every span until stop.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.core.location.LocationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final List<BDNotifyListener> notifyListeners = new ArrayList<>();
    private final Map<BDLocationListener, BDAbstractLocationListener> wrappers = new HashMap<>();
    private LocationClientOption option;
    private boolean started;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            deliver();
            handler.postDelayed(this, option.getScanSpan());
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(final BDLocationListener listener) {
        BDAbstractLocationListener wrapper = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                listener.onReceiveLocation(location);
            }
        };
        wrappers.put(listener, wrapper);
        listeners.add(wrapper);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(wrappers.remove(listener));
    }

    public void registerNotify(BDNotifyListener listener) {
        notifyListeners.add(listener);
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public int requestLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
        return 0;
    }

    public void start() {
        if (!started && option != null && option.getScanSpan() >= 1000) {
            handler.post(scan);
        }
        started = true;
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    private void deliver() {
        Location best = LocationHelper.lastKnownLocation(context);
        BDLocation fix = new BDLocation();
        fix.setLocType(best == null ? BDLocation.TYPE_SERVER_ERROR : BDLocation.TYPE_GPS_LOCATION);
        if (best != null) {
            fix.setLatitude(best.getLatitude());
            fix.setLongitude(best.getLongitude());
            fix.setRadius(best.getAccuracy());
            fix.setDirection(best.getBearing());
            fix.setSpeed(best.getSpeed());
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
