/*
 * Draws several strings as stacked lines around one anchor point, with the block's vertical offset
 * taken from the paint's font metrics.
 */
package cn.callalin.android.mars.uicore.view.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class ChartUtils {

    /**
     * 绘制多行文字
     */
    public static void drawTextLines(
            String[] texts, Paint textPaint, Canvas canvas, PointF startPoint, Paint.Align align
    ) {
        textPaint.setTextAlign(align);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float baseline = fontMetrics.top;
        float baseline1 = fontMetrics.bottom;
        int count = texts.length;
        float space = -baseline + baseline1;
        // Example: with ascent -10, descent 3, top -11 and bottom 4, two lines give a space of 15
        // and a textHeight of 10, so the baselines land at y-5 and y+10.
        float textHeight = (-fontMetrics.ascent + fontMetrics.descent + space * (count - 1)) / 2f - baseline1;
        for (int i = 0; i < count; i++) {
            canvas.drawText(texts[i], startPoint.x, startPoint.y + (textHeight - space * (count - i - 1)), textPaint);
        }
    }
}
