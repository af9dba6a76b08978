/*
 * A plain LinearLayout exposed as a PresenterView, so a presenter can bind to the broadcast hint
 * layout. It adds no state or behavior of its own, and both factories inflate the same layout
 * resource.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.mars.coach.R;

/**
 * 广播信息的提示语View
 */
public class InquiryBroadcastView extends LinearLayout implements PresenterView {

    public InquiryBroadcastView(Context context) {
        super(context);
    }

    /**
     * The inflated root is cast to this class, so the layout's root element must be
     * InquiryBroadcastView or the cast throws ClassCastException.
     */
    public static InquiryBroadcastView newInstance(ViewGroup parent) {
        return (InquiryBroadcastView) ViewInflater.inflate(parent, R.layout.mars_coach__view_inquiry_hint);
    }

    public InquiryBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static InquiryBroadcastView newInstance(Context context) {
        return (InquiryBroadcastView) ViewInflater.inflateFromContext(context, R.layout.mars_coach__view_inquiry_hint);
    }

    @Override
    public View getView() {
        return this;
    }
}
