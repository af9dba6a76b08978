package cn.callalin.android.qichetoutiao.lib.discovery.views;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The discovery header's row of ad and car entries.
 */
public class AdAndCarView extends LinearLayout {

    public AdAndCarView(Context context) {
        super(context);
    }
}
