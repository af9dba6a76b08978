/*
 * Callback with a single no-argument method, called once coach information has been refreshed.
 */
package cn.callalin.android.mars.refactor.business.coach;

public interface RefreshCoachInfoListener {

    void onCoachInfoRefreshed();
}
