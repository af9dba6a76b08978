/*
 * Receives two click events, one by list position and one by mode string.
 */
package cn.callalin.android.mars.refactor.business.exam.listener;

public interface ChargeModeClickedListener {
    void onChargeTypeClicked(int position);
    void onChargeModeTitleClicked(String chargeMode);
}
