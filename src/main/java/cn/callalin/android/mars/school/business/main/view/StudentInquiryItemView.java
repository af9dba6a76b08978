/*
 * newInstance creates an inquiry row from the student inquiry item layout, initView binds twelve
 * children, and each live child is returned through a getter. A caller can then show the avatar,
 * name, position details, offer status and remaining time, along with the ignore button and the
 * message and phone texts. Several getter names carry an iOffered prefix that the fields lack, so
 * match getters to fields by their return statements. getView returns the row itself.
 */
package cn.callalin.android.mars.school.business.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * Row view for one student inquiry. Its children are bound when the view is inflated from XML,
 * through onFinishInflate.
 */
public class StudentInquiryItemView extends RelativeLayout implements MvpView {

    private CallalinCircleImageView offeredAvatar;
    private LinearLayout contentLayout;
    private TextView offeredName;
    private TextView offeredPositionDistance;
    private LinearLayout offeredPosition;
    private TextView offeredPositionText;
    private TextView offeredAlreadyOffer;
    private TextView offeredRemainTime;
    private RelativeLayout actionLayout;
    private TextView ignoreButton;
    private TextView message;
    private TextView phone;


    public StudentInquiryItemView(Context context) {
        super(context);
    }

    public StudentInquiryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This takes a parent ViewGroup instead of the Context the welfare views use. The cast
     * requires the inquiry item layout's root element to be this class.
     */
    public static StudentInquiryItemView newInstance(ViewGroup parent) {
        return (StudentInquiryItemView) ViewInflater.inflate(parent, R.layout.school__student_inquiry_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The avatar field is bound from the plain avatar id, while every other offered field uses
        // an id with the i_offered prefix.
        offeredAvatar = (CallalinCircleImageView) findViewById(R.id.avatar);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        offeredName = (TextView) findViewById(R.id.i_offered_name);
        offeredPositionDistance = (TextView) findViewById(R.id.i_offered_position_distance);
        // offeredPosition is the LinearLayout bound here, and offeredPositionText is a separate
        // TextView. They are distinct views despite their similar names.
        offeredPosition = (LinearLayout) findViewById(R.id.i_offered_position);
        offeredPositionText = (TextView) findViewById(R.id.i_offered_position_text);
        offeredAlreadyOffer = (TextView) findViewById(R.id.i_offered_already_offer);
        offeredRemainTime = (TextView) findViewById(R.id.i_offered_remain_time);
        // actionLayout is cast to RelativeLayout, so a layout that declares action_layout as any
        // other ViewGroup type throws ClassCastException here.
        actionLayout = (RelativeLayout) findViewById(R.id.action_layout);
        ignoreButton = (TextView) findViewById(R.id.ignore_button);
        message = (TextView) findViewById(R.id.message);
        phone = (TextView) findViewById(R.id.phone);
    }

    /**
     * Returns offeredAvatar, the view bound from the avatar id, despite the getter's name.
     */
    public CallalinCircleImageView getiOfferedCircleimageview() {
        return offeredAvatar;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public TextView getiOfferedName() {
        return offeredName;
    }

    public TextView getiOfferedPositionDistance() {
        return offeredPositionDistance;
    }

    public LinearLayout getiOfferedPosition() {
        return offeredPosition;
    }

    public TextView getiOfferedPositionText() {
        return offeredPositionText;
    }

    public TextView getiOfferedAlreadyOffer() {
        return offeredAlreadyOffer;
    }

    public TextView getiOfferedRemainTime() {
        return offeredRemainTime;
    }

    public RelativeLayout getActionLayout() {
        return actionLayout;
    }

    public TextView getIgnoreButton() {
        return ignoreButton;
    }

    public TextView getMessage() {
        return message;
    }

    public TextView getPhone() {
        return phone;
    }

    @Override
    public View getView() {
        return this;
    }
}
