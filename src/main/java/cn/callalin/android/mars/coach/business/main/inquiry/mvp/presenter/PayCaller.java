/*
 * Supplies the baoming id for a payment and receives whether the payment succeeded.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter;

public interface PayCaller {
    long getBaomingId();

    void onPayFinished(boolean isSuccess);
}
