package cn.callalin.android.saturn.sdk.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical container that the host app fills with community topic views.
 */
public class SaturnItemContainer extends LinearLayout {

    public SaturnItemContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public static SaturnItemContainer newInstance(ViewGroup parent) {
        SaturnItemContainer container = new SaturnItemContainer(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }
}
