// Replacement for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator, not served):
// a line at the bottom under the selected title that slides to the next title as the pager scrolls; the
// start interpolator moves its left end, the end interpolator its right end. Its width is the title's
// (MODE_MATCH_EDGE), the title text's (MODE_WRAP_CONTENT) or lineWidth (MODE_EXACTLY).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    private float[] span(View title) {
        float center = title.getLeft() + title.getWidth() / 2f;
        float width = title.getWidth();
        if (mode == MODE_EXACTLY) {
            width = lineWidth;
        } else if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            width = text.getPaint().measureText(text.getText().toString());
        }
        return new float[]{center - width / 2, center + width / 2};
    }

    @Override
    public void onPageScrolled(List<View> titles, int position, float positionOffset) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        float[] current = span(titles.get(position));
        float[] next = span(titles.get(Math.min(position + 1, titles.size() - 1)));
        float left = current[0] + (next[0] - current[0]) * startInterpolator.getInterpolation(positionOffset);
        float right = current[1] + (next[1] - current[1]) * endInterpolator.getInterpolation(positionOffset);
        line.set(left, getHeight() - lineHeight, right, getHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
