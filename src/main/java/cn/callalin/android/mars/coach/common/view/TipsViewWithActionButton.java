/*
 * Builds an empty-state panel: an image, an optional title, a message and an action button taken
 * from an inflated layout. The layout holds a primary and a secondary action view. The static
 * factories create the view and call private setters in a fixed order. setStyle picks which action
 * view is visible, and setShowActionButton can then hide both.
 */
package cn.callalin.android.mars.coach.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class TipsViewWithActionButton extends LinearLayout {

    public ImageView tipsImage;
    public TextView titleView;
    public TextView messageView;
    public TextView primaryActionView;
    public TextView secondaryActionView;

    public int imageResId;
    public String message;
    public String action;

    public TipsViewWithActionButton(Context context) {
        this(context, null);
    }

    public TipsViewWithActionButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsViewWithActionButton(Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Children of this vertical layout are centred both ways.
        setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(R.color.mars__light_gray);

        // The tips layout is inflated into this view, so the ids looked up next are its children.
        inflate(context, R.layout.mars__phone_tips, this);
        tipsImage = (ImageView) findViewById(R.id.tips_image);
        titleView = (TextView) findViewById(R.id.tips_title_view);
        messageView = (TextView) findViewById(R.id.tips_message);
        primaryActionView = (TextView) findViewById(R.id.tips_primary_action);
        secondaryActionView = (TextView) findViewById(R.id.tips_secondary_action);
    }

    private void setImageResId(int resId) {
        tipsImage.setImageResource(resId);
    }

    private void setTipsTitle(String title) {
        // Made visible here, and createWithTitle is the only factory that sets a title.
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    private void setMessage(String message) {
        messageView.setText(message);
    }

    private void setAction(String action) {
        // Both views get the same text, so whichever one setStyle leaves visible shows it.
        primaryActionView.setText(action);
        secondaryActionView.setText(action);
    }

    private void setStyle(int style) {
        // Any value other than 1 takes the secondary branch.
        if (style == 1) {
            secondaryActionView.setVisibility(GONE);
            primaryActionView.setVisibility(VISIBLE);
        } else {
            primaryActionView.setVisibility(GONE);
            secondaryActionView.setVisibility(VISIBLE);
        }
    }

    private void setShowActionButton(boolean showActionButton) {
        if (!showActionButton) {
            // Only false changes anything; INVISIBLE hides the buttons but keeps their space, and
            // true leaves visibility as setStyle or the layout set it.
            primaryActionView.setVisibility(INVISIBLE);
            secondaryActionView.setVisibility(INVISIBLE);
        }
    }

    private void setClickListener(OnClickListener listener) {
        // One listener serves both views, so callers need not know which style is shown.
        primaryActionView.setOnClickListener(listener);
        secondaryActionView.setOnClickListener(listener);
    }

    public static TipsViewWithActionButton createWithTitle(Context context, int imageResId, String title, String message) {
        TipsViewWithActionButton tipsView = new TipsViewWithActionButton(context);
        tipsView.setImageResId(imageResId);
        tipsView.setTipsTitle(title);
        tipsView.setMessage(message);
        // No action text or listener is set, so the buttons are hidden instead.
        tipsView.setShowActionButton(false);
        return tipsView;
    }

    public static TipsViewWithActionButton createWithAction(Context context, int imageResId, String msg,
                                                            String action, OnClickListener listener) {
        TipsViewWithActionButton tipsView = new TipsViewWithActionButton(context);
        tipsView.setImageResId(imageResId);
        // No style is applied, so which action view shows is left to the inflated layout.
        tipsView.setMessage(msg);
        tipsView.setAction(action);
        tipsView.setClickListener(listener);
        return tipsView;
    }

    /**
     * @param style : 1 primary;2 secondary
     */
    public static TipsViewWithActionButton createStyled(int style, Context context, int imageResId, String msg,
                                                        String action, OnClickListener listener) {
        TipsViewWithActionButton tipsView = new TipsViewWithActionButton(context);
        tipsView.setImageResId(imageResId);
        tipsView.setMessage(msg);
        tipsView.setAction(action);
        tipsView.setStyle(style);
        tipsView.setClickListener(listener);
        return tipsView;
    }

    public static TipsViewWithActionButton createWithActionStyle(int style, boolean showActionButton,
                                                                 Context context, int imageResId, String msg,
                                                                 String action, OnClickListener listener) {
        TipsViewWithActionButton tipsView = new TipsViewWithActionButton(context);
        tipsView.setImageResId(imageResId);
        tipsView.setMessage(msg);
        tipsView.setAction(action);
        tipsView.setStyle(style);
        // Must follow setStyle, which would otherwise make one action view visible again after it
        // was hidden.
        tipsView.setShowActionButton(showActionButton); // TODO 有重复性代码
        tipsView.setClickListener(listener);
        return tipsView;
    }
}
