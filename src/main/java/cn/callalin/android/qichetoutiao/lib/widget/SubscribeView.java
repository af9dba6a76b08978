package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A subscribe button that draws its own state: "已订阅" in grey once followed, else "订阅" in red.
 */
public class SubscribeView extends TextView {

    public SubscribeView(Context context) {
        this(context, null);
    }

    public SubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setIsSubscribed(false);
    }

    public void setIsSubscribed(boolean subscribed) {
        setText(subscribed ? "已订阅" : "订阅");
        setTextColor(subscribed ? Color.parseColor("#999999") : Color.parseColor("#e1514f"));
    }
}
