package cn.callalin.android.mars.saturn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.image.view.CallalinImageView;

/**
 * One member's avatar in the community block's row of members.
 */
public class CheyouIconView extends CallalinImageView {

    private static final int SIZE_DP = 36;

    public CheyouIconView(Context context) {
        super(context);
    }

    public CheyouIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A square avatar sized for the row, to be added to parent. */
    public static CheyouIconView newInstance(ViewGroup parent) {
        CheyouIconView view = new CheyouIconView(parent.getContext());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SIZE_DP,
                parent.getResources().getDisplayMetrics());
        view.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        view.setScaleType(ScaleType.CENTER_CROP);
        return view;
    }

    /** Shows the avatar at avatarUrl, with placeholder (0 for none) until it loads. */
    public void bind(String avatarUrl, int placeholder) {
        loadImage(avatarUrl, placeholder);
    }
}
