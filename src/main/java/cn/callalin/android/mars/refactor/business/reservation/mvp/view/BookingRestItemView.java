/*
 * Presents a rest-time row from the mars__view_booking_rest_time layout: a title plus seven
 * day-of-week check boxes that callers read and toggle through getters. The view is obtained via
 * inflate or create, whose cast requires the layout root to be this class. All eight child
 * references are filled once in onFinishInflate, so the getters return null until then.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class BookingRestItemView extends RelativeLayout implements MvpView {

    private TextView restTitle;

    /**
     * These are set only in initView, where weekday_1 through weekday_7 are bound in order Monday
     * through Sunday, so swapping ids in the layout shifts which day each getter reports.
     */
    private CheckBox monday;
    private CheckBox tuesday;
    private CheckBox wednesday;
    private CheckBox thursday;
    private CheckBox friday;
    private CheckBox saturday;
    private CheckBox sunday;

    public BookingRestItemView(Context context) {
        super(context);
    }

    public BookingRestItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingRestItemView inflate(ViewGroup parent) {
        return (BookingRestItemView) ViewUtils.inflate(parent, R.layout.mars__view_booking_rest_time);
    }

    public static BookingRestItemView create(Context context) {
        return (BookingRestItemView) ViewUtils.create(context, R.layout.mars__view_booking_rest_time);
    }

    /**
     * Runs after the XML children exist, which is the earliest point findViewById can find them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        restTitle = (TextView) findViewById(R.id.rest_title);

        monday = (CheckBox) findViewById(R.id.weekday_1);
        tuesday = (CheckBox) findViewById(R.id.weekday_2);
        wednesday = (CheckBox) findViewById(R.id.weekday_3);
        thursday = (CheckBox) findViewById(R.id.weekday_4);
        friday = (CheckBox) findViewById(R.id.weekday_5);
        saturday = (CheckBox) findViewById(R.id.weekday_6);
        sunday = (CheckBox) findViewById(R.id.weekday_7);
    }

    public TextView getRestTitle() {
        return restTitle;
    }

    /**
     * Each day getter hands back the live widget, so callers change its checked state on it
     * directly.
     */
    public CheckBox getMonday() {
        return monday;
    }

    public CheckBox getTuesday() {
        return tuesday;
    }

    public CheckBox getWednesday() {
        return wednesday;
    }

    public CheckBox getThursday() {
        return thursday;
    }

    public CheckBox getFriday() {
        return friday;
    }

    public CheckBox getSaturday() {
        return saturday;
    }

    public CheckBox getSunday() {
        return sunday;
    }

    @Override
    public View getView() {
        return this;
    }
}
