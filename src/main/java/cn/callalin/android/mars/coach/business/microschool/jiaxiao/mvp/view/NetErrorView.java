/*
 * Full-screen network error panel with two buttons: one opens the system wireless settings and one
 * passes a retry to a listener the host registers. The one- and two-argument constructors both
 * chain to the three-argument one, so every creation path inflates the same content and wires the
 * same clicks.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;

public class NetErrorView extends LinearLayout {

    public OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onRetry();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public NetErrorView(Context context) {
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // Passing this as the root attaches the layout's children here and returns this, so v is
        // this view.
        View v = View.inflate(context, R.layout.mars__net_err_view, this);

        v.findViewById(R.id.btn_open_network_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWirelessSettings();
            }
        });

        v.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is registered, a retry tap does nothing.
                if (onButtonClickListener != null) {
                    onButtonClickListener.onRetry();
                }
            }
        });
    }

    /**
     * Starts Settings.ACTION_WIRELESS_SETTINGS with the view's own context.
     */
    private void startWirelessSettings() {
        getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
