/*
 * One cell of the horizontal date strip: week, date, status and rest labels plus a red-dot marker,
 * bound by id when inflation finishes. ReserveDatesContainerView fills the labels, toggles the dot
 * and recolours the cell on selection. newInstance inflates the booking date item layout from a
 * context and casts its root to this class.
 */
package cn.callalin.android.mars.coach.business.main.timetable.widget;

import cn.callalin.android.core.utils.ViewInflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

public class ReserveDateItemView extends RelativeLayout {
    public TextView week;
    public TextView date;
    public TextView status;
    public View redDot;
    public TextView rest;

    public ReserveDateItemView(Context context) {
        super(context);
    }

    public ReserveDateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReserveDateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding is done inline here, with no separate init method and no PresenterView getView. The
     * fields are null on any instance not inflated from that layout.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        week = (TextView) findViewById(R.id.week);
        date = (TextView) findViewById(R.id.date);
        status = (TextView) findViewById(R.id.status);
        redDot = findViewById(R.id.date_item_red_dot);
        rest = (TextView) findViewById(R.id.rest);
    }

    public TextView getWeek() {
        return week;
    }

    public TextView getDate() {
        return date;
    }

    public TextView getStatus() {
        return status;
    }

    public View getRedDot() {
        return redDot;
    }

    public TextView getRest() {
        return rest;
    }

    public static ReserveDateItemView newInstance(Context context) {
        return (ReserveDateItemView) ViewInflater.inflate(context, R.layout.timetable__view_booking_date_item);
    }
}
