package cn.callalin.android.qichetoutiao.lib.discovery.views;

import android.content.Context;
import android.widget.FrameLayout;

import app.discovery.PkClickListener;
import app.discovery.PkMarqueeListener;
import cn.callalin.android.qichetoutiao.lib.search.views.MarqueeView;

/**
 * The discovery header's bet (PK) card: its lines turn in a marquee; a click anywhere on the card
 * turns the marquee too.
 */
public class PkView extends FrameLayout {
    private final MarqueeView marqueeView;

    public PkView(Context context) {
        super(context);
        marqueeView = new MarqueeView(context);
        marqueeView.setOnMarqueeClickListener(new PkMarqueeListener(this));
        addView(marqueeView);
        setOnClickListener(new PkClickListener(this));
    }

    public static MarqueeView getMarqueeView(PkView pkView) {
        return pkView.marqueeView;
    }
}
