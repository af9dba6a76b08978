/*
 * Builds a full-screen white error panel by inflating net_error_layout into itself and wiring its
 * two buttons. One button opens the system wireless settings screen, and the other forwards the
 * tap to the registered OnButtonClickListener. The listener may be set at any time, because the
 * click handler reads the field only when tapped.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;

public class NetErrorView extends LinearLayout {

    private OnButtonClickListener onButtonClickListener;

    public NetErrorView(Context context) {
        // The shorter constructors delegate down to the three-argument one, so the setup below
        // runs exactly once whichever constructor is used.
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        // Asks to fill the parent in both directions, so the panel covers whatever area it is
        // placed in.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With this as root, inflate adds the layout's views as children and returns this, so both
        // lookups below search the panel's own children.
        View v = inflate(context, R.layout.net_error_layout, this);
        v.findViewById(R.id.net_setting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openWirelessSettings();
            }
        });
        v.findViewById(R.id.try_again).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before any listener is set does nothing.
                if (onButtonClickListener != null)
                    onButtonClickListener.onButtonClick();
            }
        });
    }

    private void openWirelessSettings()
    {
        // Starts the system screen that lists wireless and network settings.
        getContext().startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onButtonClick();
    }

}
