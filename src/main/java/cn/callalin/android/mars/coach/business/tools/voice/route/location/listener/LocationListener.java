/*
 * Callback that receives a new Baidu map coordinate along with a distance and a speed.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.location.listener;

import com.baidu.mapapi.model.LatLng;

public interface LocationListener {
    void onLocationChanged(LatLng locationModel, float distance, float speed);
}
