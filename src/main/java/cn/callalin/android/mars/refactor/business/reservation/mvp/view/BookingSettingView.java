/*
 * Binds the booking settings block from mars__view_booking_setting: four RelativeLayout rows, four
 * EditText fields, an on/off BogusCheckBox, an upper section and a tips label. Obtain it through
 * inflate or create, whose cast requires the layout root to be this class; onFinishInflate then
 * caches every child by id in initView. The class holds no logic of its own, so a presenter reads
 * and writes all of these widgets through the getters, which return null until inflation has
 * finished.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.common.view.BogusCheckBox;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class BookingSettingView extends LinearLayout implements MvpView {

    private RelativeLayout selectStudentLayout;
    private RelativeLayout bookingBeforeLayout;
    private RelativeLayout bookingMaxSubjectLayout;
    private RelativeLayout bookingCancelBeforeLayout;
    private EditText bookingBefore;
    private EditText cancelBefore;
    private EditText maxSubject;
    private EditText maxSubjectOneWeek;
    private BogusCheckBox bogusCheckBox;
    private View upLayout;
    private TextView tips;

    public BookingSettingView(Context context) {
        super(context);
    }

    public BookingSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingSettingView inflate(ViewGroup parent) {
        return (BookingSettingView) ViewUtils.inflate(parent, R.layout.mars__view_booking_setting);
    }

    public static BookingSettingView create(Context context) {
        return (BookingSettingView) ViewUtils.create(context, R.layout.mars__view_booking_setting);
    }

    /**
     * Binding waits until here because the children are only attached once inflation finishes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each id must exist in the layout with the matching widget type, or the cast here throws
     * ClassCastException; an absent id leaves its field null, since findViewById returns null for
     * it.
     */
    private void initView() {
        selectStudentLayout = (RelativeLayout) findViewById(R.id.select_student);
        bookingBeforeLayout = (RelativeLayout) findViewById(R.id.booking_before);
        bookingMaxSubjectLayout = (RelativeLayout) findViewById(R.id.booking_max_subject);
        bookingCancelBeforeLayout = (RelativeLayout) findViewById(R.id.booking_cancel_before);
        bookingBefore = (EditText) findViewById(R.id.booking_before_edittext);
        cancelBefore = (EditText) findViewById(R.id.booking_cancel_before_edittext);
        maxSubject = (EditText) findViewById(R.id.booking_max_subject_edittext);
        maxSubjectOneWeek = (EditText) findViewById(R.id.booking_max_subject_one_week_edittext);
        bogusCheckBox = (BogusCheckBox) findViewById(R.id.reservation_on_off);
        // upLayout is kept as a plain View, so any widget type may sit at up_layout without
        // changing this cast.
        upLayout = findViewById(R.id.up_layout);
        tips = (TextView) findViewById(R.id.tips);
    }

    public RelativeLayout getSelectStudentLayout() {
        return selectStudentLayout;
    }

    public RelativeLayout getBookingBeforeLayout() {
        return bookingBeforeLayout;
    }

    public RelativeLayout getBookingMaxSubjectLayout() {
        return bookingMaxSubjectLayout;
    }

    public RelativeLayout getBookingCancelBeforeLayout() {
        return bookingCancelBeforeLayout;
    }

    public EditText getBookingBefore() {
        return bookingBefore;
    }

    public EditText getCancelBefore() {
        return cancelBefore;
    }

    public EditText getMaxSubject() {
        return maxSubject;
    }

    public EditText getMaxSubjectOneWeek() {
        return maxSubjectOneWeek;
    }

    public BogusCheckBox getBogusCheckBox() {
        return bogusCheckBox;
    }

    public View getUpLayout() {
        return upLayout;
    }

    public TextView getTips() {
        return tips;
    }

    /**
     * Returning this lets the MVP framework treat the whole setting block as the presenter's view.
     */
    @Override
    public View getView() {
        return this;
    }
}
