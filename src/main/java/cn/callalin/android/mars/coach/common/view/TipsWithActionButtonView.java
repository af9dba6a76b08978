/*
 * A tinted strip with a tip text and an action button, both inflated from a layout into this
 * RelativeLayout. The create factory builds one in a single call. The setters let callers restyle
 * the tip and the action afterwards.
 */
package cn.callalin.android.mars.coach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class TipsWithActionButtonView extends RelativeLayout {

    public TextView tipsView;
    public TextView actionView;

    public TipsWithActionButtonView(Context context) {
        this(context, null);
    }

    public TipsWithActionButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsWithActionButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Background colour is fixed in code, so it overrides any background set in XML
        // attributes.
        setBackgroundColor(Color.parseColor("#E9F4FF"));
        inflate(context, R.layout.mars__tips_with_action_button, this);
        tipsView = (TextView) findViewById(R.id.tips_tv);
        actionView = (TextView) findViewById(R.id.action_btn);
    }

    public static TipsWithActionButtonView create(Context context, CharSequence tips, CharSequence btnTxt,
                                                  View.OnClickListener clickListener) {
        // The single-argument constructor passes null attributes, so a view built here uses only
        // the defaults from init.
        TipsWithActionButtonView buttonView = new TipsWithActionButtonView(context);
        buttonView.setTips(tips);
        buttonView.setAction(btnTxt);
        buttonView.setActionClickListener(clickListener);
        return buttonView;
    }

    public void setTips(CharSequence tips) {
        tipsView.setText(tips);
    }

    public void setTextColor(int color) {
        tipsView.setTextColor(color);
    }

    public void setActionBg(int color) {
        // Replaces whatever background the layout gave the button with a flat colour.
        actionView.setBackgroundColor(color);
    }

    public void setActionTextColor(int color) {
        actionView.setTextColor(color);
    }

    public void setAction(CharSequence btnTxt) {
        actionView.setText(btnTxt);
    }

    public String getActionText() {
        // Returns a copy of the button's current text as a String, matching what setAction or
        // create set last.
        return actionView.getText().toString();
    }

    public void setActionClickListener(View.OnClickListener clickListener) {
        actionView.setOnClickListener(clickListener);
    }

}
