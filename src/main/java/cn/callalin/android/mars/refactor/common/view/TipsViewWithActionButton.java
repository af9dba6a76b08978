/*
 * Builds a vertical, white-backed tips panel from an inflated layout: an image, an optional title,
 * a message and two alternative action labels that share one text and one click listener. The
 * constructors inflate the layout and cache the child views. The static factories then apply the
 * content through private setters, in an order that matters for the visibility of the action
 * labels. Which of the two action labels shows is decided by setStyle, and setShowActionButton can
 * then hide both while keeping their space.
 */
package cn.callalin.android.mars.refactor.common.view;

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

    private ImageView tipsImage;
    private TextView tipsTitle;
    private TextView tipsMessage;
    private TextView tipsAction;
    private TextView tipsActionStyle1;

    private String message;

    private String action;

    private int imageResId;

    /**
     * Each constructor passes on to the three-argument one, so init runs exactly once for every
     * way the view is created.
     */
    public TipsViewWithActionButton(Context context) {
        this(context, null);
    }

    public TipsViewWithActionButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsViewWithActionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Must run before any setter, because every setter dereferences the child view fields that are
     * assigned here.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(R.color.mars__white);

        // Inflating with this as the root attaches the layout's children to this LinearLayout,
        // which is why the findViewById calls below find them.
        View.inflate(context, R.layout.mars__tips_view_with_action_button, this);

        tipsImage = (ImageView) findViewById(R.id.tips_image);

        tipsTitle = (TextView) findViewById(R.id.tips_title);

        tipsMessage = (TextView) findViewById(R.id.tips_message);

        tipsAction = (TextView) findViewById(R.id.tips_action);

        tipsActionStyle1 = (TextView) findViewById(R.id.tips_action_style_1);
    }

    private void setImageResId(int imageResId) {
        tipsImage.setImageResource(imageResId);
    }

    private void setMessage(String message) {
        tipsMessage.setText(message);
    }

    /**
     * Only this setter changes the title's visibility, so a title is forced visible only by
     * createWithTitle.
     */
    private void setTipsTitle(String title) {
        tipsTitle.setVisibility(View.VISIBLE);
        tipsTitle.setText(title);
    }

    /**
     * Both action labels get the same text, so switching style later never needs the text to be
     * set again.
     */
    private void setAction(String action) {
        tipsAction.setText(action);
        tipsActionStyle1.setText(action);
    }

    /**
     * Only hides: passing true leaves whatever visibility setStyle or the layout gave. INVISIBLE
     * rather than GONE keeps the button's space in the layout.
     */
    private void setShowActionButton(boolean isShowActionButton) {
        if (!isShowActionButton) {
            tipsAction.setVisibility(View.INVISIBLE);
            tipsActionStyle1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Any style other than 1, such as 0 or 2, shows the style-1 label; only 1 shows the plain
     * tipsAction label. One label is always GONE, so exactly one takes up space.
     */
    private void setStyle(int style) {
        if (style == 1) {
            tipsActionStyle1.setVisibility(View.GONE);
            tipsAction.setVisibility(View.VISIBLE);
        } else {
            tipsAction.setVisibility(View.GONE);
            tipsActionStyle1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same listener serves both labels, so clicks behave alike whichever style is visible.
     */
    private void setClickListener(View.OnClickListener clickListener) {
        tipsAction.setOnClickListener(clickListener);
        tipsActionStyle1.setOnClickListener(clickListener);
    }

    /**
     * Gives the full set of options: content, style choice and an optional hidden action area.
     */
    public static TipsViewWithActionButton createWithActionStyle(int style, boolean isShowActionButton, Context context, int imageResId,
                                                                 String message, String action, View.OnClickListener clickListener) {
        TipsViewWithActionButton tipsViewWithActionButton = new TipsViewWithActionButton(context);
        tipsViewWithActionButton.setImageResId(imageResId);
        tipsViewWithActionButton.setMessage(message);
        tipsViewWithActionButton.setAction(action);
        tipsViewWithActionButton.setStyle(style);
        // Must come after setStyle, which would otherwise make one label VISIBLE again. For
        // example, with style 1 and isShowActionButton false, setStyle shows tipsAction and this
        // call then makes it INVISIBLE.
        tipsViewWithActionButton.setShowActionButton(isShowActionButton);
        tipsViewWithActionButton.setClickListener(clickListener);

        return tipsViewWithActionButton;
    }

    /**
     * Shows a titled message with no action: no text or listener is set on the action labels, and
     * both are made invisible.
     */
    public static TipsViewWithActionButton createWithTitle(Context context, int imageResId, String title, String message) {
        TipsViewWithActionButton tipsViewWithActionButton = new TipsViewWithActionButton(context);
        tipsViewWithActionButton.setImageResId(imageResId);
        tipsViewWithActionButton.setTipsTitle(title);
        tipsViewWithActionButton.setMessage(message);
        tipsViewWithActionButton.setShowActionButton(false);

        return tipsViewWithActionButton;
    }

    /**
     * Same as createWithActionStyle with the action always left to the style's visibility, since
     * setShowActionButton is not called.
     */
    public static TipsViewWithActionButton createWithStyle(int style, Context context, int imageResId, String message, String action, View.OnClickListener clickListener) {
        TipsViewWithActionButton tipsViewWithActionButton = new TipsViewWithActionButton(context);
        tipsViewWithActionButton.setImageResId(imageResId);
        tipsViewWithActionButton.setMessage(message);
        tipsViewWithActionButton.setAction(action);
        tipsViewWithActionButton.setStyle(style);
        tipsViewWithActionButton.setClickListener(clickListener);

        return tipsViewWithActionButton;
    }

    /**
     * setStyle is not called here, so both action labels keep the visibility that the inflated
     * layout gives them.
     */
    public static TipsViewWithActionButton createWithAction(Context context, int imageResId, String message, String action, View.OnClickListener clickListener) {
        TipsViewWithActionButton tipsViewWithActionButton = new TipsViewWithActionButton(context);
        tipsViewWithActionButton.setImageResId(imageResId);
        tipsViewWithActionButton.setMessage(message);
        tipsViewWithActionButton.setAction(action);
        tipsViewWithActionButton.setClickListener(clickListener);

        return tipsViewWithActionButton;
    }
}
