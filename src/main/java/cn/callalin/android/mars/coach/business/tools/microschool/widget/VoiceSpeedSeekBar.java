/*
 * A SeekBar that writes a single text label above the thumb's current position. setProgressText
 * stores the text and invalidates, and onDraw then passes it with getProgress() to drawLabel.
 * drawLabel turns the progress into an x coordinate, keeps the label inside the view and draws it
 * near the top before the bar itself is painted. The paint and its font metrics are set up once in
 * init and reused on every draw.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;

public class VoiceSpeedSeekBar extends AppCompatSeekBar {
    private Paint textPaint;
    private Paint.FontMetricsInt fontMetrics;
    private String progressText;

    private static final int textColor = Color.parseColor("#333333");
    /**
     * Pixel gap between the view's top edge and the top of the label text.
     */
    private static final int textOffset = 8;

    public VoiceSpeedSeekBar(Context context) {
        super(context);
        init();
    }

    public VoiceSpeedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceSpeedSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is converted from 14 dp, and the font metrics below are read after this so
        // they match it.
        textPaint.setTextSize(DisplayUtils.dip2px(14.0F));
        textPaint.setAntiAlias(true);
        fontMetrics = textPaint.getFontMetricsInt();
    }

    public void setProgressText(String progressText) {
        // Null or empty text is ignored, leaving the previous label in place.
        if (!StringUtils.isEmpty(progressText)) {
            this.progressText = progressText;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLabel(canvas, progressText, getProgress(), true);
        // The label is drawn first, so the track and thumb paint over it where they overlap.
        super.onDraw(canvas);
    }

    private void drawLabel(Canvas canvas, String text, int progress, boolean highlight) {
        if (!StringUtils.isEmpty(text)) {
            // Takes progress / max of the width inside the paddings and offsets it by the left
            // padding. Progress 0 therefore lands at paddingLeft, and progress max lands at width
            // − paddingRight.
            int textCenterXInProgress = (int) ((progress * 1.0F / getMax()) * (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()));
            int textCenterX = textCenterXInProgress + getPaddingLeft();
            float textWidth = textPaint.measureText(text);
            float textLeftX;
            // The label is clamped first against the left edge and then against the right, so a
            // label near either end is shifted inward.
            if (textWidth / 2 < textCenterX) {
                textLeftX = textCenterX - textWidth / 2;
            } else {
                textLeftX = getPaddingLeft();
            }
            if (textLeftX + textWidth > getMeasuredWidth()) {
                textLeftX = getMeasuredWidth() - textWidth;
            }

            int fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
            // offY puts the text's top at y = 0, so adding textOffset places the top textOffset
            // pixels below the view's top.
            int offY = fontTotalHeight / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2;
            if (highlight) {
                canvas.drawText(text, textLeftX + textWidth / 2, offY + textOffset, textPaint);
            } else {
                canvas.drawText(text, textLeftX + textWidth / 2, getMeasuredHeight() - fontTotalHeight + offY, textPaint);
            }
        }
    }
}
