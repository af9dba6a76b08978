/*
 * Holds one tile of the date strip: the inflated layout caches its day, date and status texts and
 * a red-dot view once inflation finishes, and callers such as ReserveDatesContainerView fill and
 * toggle them through the getters.
 */
package cn.callalin.android.mars.refactor.business.reservation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;

public class ReserveDateItemView extends RelativeLayout {

    private TextView dayView;
    private TextView statusView;
    private TextView dateView;
    private View redDot;

    public static ReserveDateItemView inflate(Context context) {
        // The cast requires that the root of this layout be a ReserveDateItemView; any other root
        // type fails here with a ClassCastException.
        return (ReserveDateItemView) ViewUtils.inflate(context, R.layout.mars__widget_reserve_date);
    }

    public ReserveDateItemView(Context context) {
        super(context);
    }

    public ReserveDateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReserveDateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        dayView = (TextView) findViewById(R.id.day);
        dateView = (TextView) findViewById(R.id.date);
        statusView = (TextView) findViewById(R.id.status);
        redDot = findViewById(R.id.red_dot);
    }

    public TextView getDay() {
        return dayView;
    }

    public TextView getStatus() {
        return statusView;
    }

    public TextView getDate() {
        return dateView;
    }

    public View getRedDot() {
        return redDot;
    }
}
