/*
 * Wraps the layout mars__view_course_container as an MVP view, holding a LinearLayout for course
 * rows and a FrameLayout for the add control. Instances come from inflate or create, whose cast
 * assumes that layout's root element is this class, and the two child references are looked up
 * once when inflation finishes.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class BookingContainerView extends LinearLayout implements MvpView {

    private LinearLayout courseContainer;
    private FrameLayout addLayout;

    public BookingContainerView(Context context) {
        super(context);
    }

    public BookingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BookingContainerView inflate(ViewGroup parent) {
        return (BookingContainerView) ViewUtils.inflate(parent, R.layout.mars__view_course_container);
    }

    public static BookingContainerView create(Context context) {
        return (BookingContainerView) ViewUtils.create(context, R.layout.mars__view_course_container);
    }

    /**
     * Child lookups must wait until here, since the children exist only after the XML has been
     * inflated; before this, both getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        courseContainer = (LinearLayout) findViewById(R.id.course_container);
        addLayout = (FrameLayout) findViewById(R.id.add);
    }

    public LinearLayout getCourseContainer() {
        return courseContainer;
    }

    public FrameLayout getAddLayout() {
        return addLayout;
    }

    @Override
    public View getView() {
        return this;
    }
}
