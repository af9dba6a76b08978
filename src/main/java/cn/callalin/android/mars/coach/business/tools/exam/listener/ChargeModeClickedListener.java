/*
 * Callback for a charge-mode choice, reported either by index or by name.
 */
package cn.callalin.android.mars.coach.business.tools.exam.listener;

public interface ChargeModeClickedListener {

    void onModeChanged(int modeIndex);

    void onModeNameSelected(String modeName);
}
