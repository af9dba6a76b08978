/*
 * Callback with no arguments, invoked when a trace is requested.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter;

public interface TraceCaller {
    void onTraceRequested();
}
