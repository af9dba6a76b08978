/*
 * Callback that receives a booking id together with the ReserveUserItemView for the reservation
 * being cancelled.
 */
package cn.callalin.android.mars.refactor.business.reservation;

import cn.callalin.android.mars.refactor.business.reservation.widget.ReserveUserItemView;

public interface OnReserveCancelListener {

    void onReserveCancel(long bookingId, ReserveUserItemView view);

}
