package cn.callalin.android.saturn.core.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * A row of a user list: the user's name.
 */
public class FollowUserItemView extends TextView {

    public FollowUserItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    }
}
