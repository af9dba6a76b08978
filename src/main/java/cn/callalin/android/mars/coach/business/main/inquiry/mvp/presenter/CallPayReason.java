/*
 * Callback that receives the selected pay reason as an int code.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter;

public interface CallPayReason {
    void onPayReasonSelected(int reason);
}
