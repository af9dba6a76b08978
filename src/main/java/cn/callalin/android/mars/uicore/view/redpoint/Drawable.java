/*
 * Measure, layout and draw callbacks that a host view passes on to each part it paints.
 */
package cn.callalin.android.mars.uicore.view.redpoint;

import android.graphics.Canvas;

public interface Drawable {
    void onDraw(Canvas canvas);

    void onLayout(boolean changed, int left, int top, int right, int bottom);

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
