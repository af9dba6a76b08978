/*
 * Single-method callback with no arguments and no result; implementers decide what onRefresh
 * reloads.
 */
package cn.callalin.android.mars.coach.business.microschool.coach;

public interface RefreshCoachInfoListener {
    void onRefresh();
}
