/*
 * Callback pair signalling the start and end of a clean operation.
 */
package cn.callalin.android.mars.coach.business.main.inquiry;

public interface CleanerStatusListener {
    void onCleanStart();

    void onCleanEnd();
}
