/*
 * Callbacks for GPS being switched on and switched off.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.location.listener;

public interface GpsStatusListener {
    void onGpsEnabled();

    void onGpsDisabled();
}
