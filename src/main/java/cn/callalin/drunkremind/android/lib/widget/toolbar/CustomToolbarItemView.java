package cn.callalin.drunkremind.android.lib.widget.toolbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One menu item of CustomToolBar: an icon and a title in a row, centred in the item.
 */
public class CustomToolbarItemView extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    public CustomToolbarItemView(Context context) {
        this(context, null, null, null);
    }

    /**
     * Params left null keep the defaults: icon and title wrap their content, the row is centred.
     */
    public CustomToolbarItemView(Context context, LinearLayout.LayoutParams iconParams,
                                 LinearLayout.LayoutParams titleParams, LinearLayout.LayoutParams rowParams) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        textView = new TextView(context);
        row.addView(iconView, iconParams != null ? iconParams
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.addView(textView, titleParams != null ? titleParams
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, rowParams != null ? rowParams : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTextView() {
        return textView;
    }
}
