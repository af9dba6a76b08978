/*
 * A seek bar that paints text around its track. A bubble holding progressText sits above the
 * current progress, and at chosen progress values, mark labels are drawn along the bottom with
 * dots on the track. setProgressText and setMarkText store text and invalidate the view. onDraw
 * paints the bubble first, then each mark, and the stock seek bar last, so the track and thumb
 * cover them. Horizontal positions scale progress across the padded width and are clamped so the
 * text stays inside the view.
 */
package cn.callalin.android.mars.refactor.business.microschool.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.SparseArray;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;

public class SelectRangeSeekBar extends AppCompatSeekBar {

    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int TRACK_COLOR = Color.parseColor("#e2e2e2");
    private static final int PROGRESS_COLOR = Color.parseColor("#1dacf9");

    /**
     * Dot radius and bubble padding are raw pixels, not dp, so their visual size depends on screen
     * density.
     */
    private static final int DOT_RADIUS = 8;  // 半径
    private static final int BUBBLE_PADDING = 8;

    /**
     * Mark labels are keyed by progress value. SparseArray keeps its keys sorted, so marks are
     * drawn in ascending order.
     */
    private SparseArray<String> labels;
    private Paint textPaint;
    private Paint.FontMetricsInt fontMetrics;
    private Paint dotPaint;
    private Rect bubbleRect;
    private Drawable bubbleDrawable;
    private RectF dotRect;
    private String progressText;

    public SelectRangeSeekBar(Context context) {
        super(context);
        init();
    }

    public SelectRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectRangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Without this, a view may skip onDraw, and none of the labels would appear.
        setWillNotDraw(false);

        labels = new SparseArray<>();

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtils.dip2px(15f));

        bubbleRect = new Rect();
        bubbleDrawable = getResources().getDrawable(R.drawable.mars__bg_message_pop);

        dotRect = new RectF();
        dotPaint = new Paint();
        // The metrics are captured once, after the text size is set. Changing the paint's size
        // later would leave the baseline math stale.
        fontMetrics = textPaint.getFontMetricsInt();
    }

    public void setProgressText(String progressText) {
        // Empty text is ignored, so once a bubble text is set, this method cannot clear it.
        if (!StringUtils.isEmpty(progressText)) {
            this.progressText = progressText;
            invalidate();
        }
    }

    public void setMarkText(int progress, String text) {
        // Progress values outside 0..max and empty texts are ignored.
        if (progress < 0 || progress > getMax()) {
            return;
        }
        if (StringUtils.isEmpty(text)) {
            return;
        }

        // Removing the key first makes the new text replace any earlier label at the same
        // progress.
        labels.delete(progress);
        labels.append(progress, text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bubble is drawn before the marks, and super.onDraw runs last so the stock track and
        // thumb paint over the labels and dots.
        drawLabel(canvas, progressText, getProgress(), true);
        for (int i = 0; i < labels.size(); i++) {
            int progress = labels.keyAt(i);
            drawLabel(canvas, labels.get(progress), progress, false);
        }
        super.onDraw(canvas);
    }

    private void drawLabel(Canvas canvas, String text, int progress, boolean isProgress) {
        if (StringUtils.isEmpty(text)) {
            return;
        }

        // Example: max 100, progress 25, width 440 and padding 20 on each side give x = 0.25 × 400
        // = 100 and position 120. With a text width of 60, startX is 90.
        int x = (int) (1f * progress / getMax() * (getMeasuredWidth() - getPaddingLeft() - getPaddingRight())); // 偏移量
        int position = getPaddingLeft() + x;
        float textWidth = textPaint.measureText(text);
        // The text is centered on position unless it would cross the left edge. At progress 0,
        // position is 20, and half the text width (30) is not below 20, so startX falls back to
        // 20.
        float startX = textWidth / 2 < position ? position - textWidth / 2 : getPaddingLeft();
        // Right clamp: with width 440 and text width 60, any startX above 380 becomes 380.
        if (startX + textWidth > getMeasuredWidth()) {
            startX = getMeasuredWidth() - textWidth;
        }
        int textHeight = fontMetrics.descent - fontMetrics.ascent;
        // This works out to about -ascent, which puts the top of the text at y = 0. For example,
        // ascent -16 and descent 4 give a height of 20 and a baseline of 10 - (-6) = 16.
        int baseline = textHeight / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2;

        if (isProgress) {
            // The bubble wraps the text with padding on each side, clipped to the view's width,
            // and spans from the top to the text height plus twice the padding.
            bubbleRect.left = (int) startX - BUBBLE_PADDING;
            if (bubbleRect.left < 0) bubbleRect.left = 0;
            bubbleRect.top = 0;
            bubbleRect.right = (int) (startX + textWidth) + BUBBLE_PADDING;
            if (bubbleRect.right > getMeasuredWidth()) bubbleRect.right = getMeasuredWidth();
            bubbleRect.bottom = textHeight + BUBBLE_PADDING * 2;
            bubbleDrawable.setBounds(bubbleRect);
            bubbleDrawable.draw(canvas);

            textPaint.setColor(Color.WHITE);
            // The paint aligns text to its center, so x is the text's midpoint. The baseline is
            // shifted down by the padding so the text sits inside the bubble.
            canvas.drawText(text, startX + textWidth / 2, baseline + BUBBLE_PADDING, textPaint);
        } else {
            textPaint.setColor(TEXT_COLOR);
            // The mark text sits in a band one text height tall at the bottom of the view.
            canvas.drawText(text, startX + textWidth / 2, getMeasuredHeight() - textHeight + baseline,
                    textPaint);

            // A mark at exactly the current progress gets no dot, because the thumb sits there.
            // Marks behind the thumb use the progress color, and marks ahead of it use the track
            // color.
            if (progress != getProgress()) {
                dotPaint.setColor(progress < getProgress() ? PROGRESS_COLOR : TRACK_COLOR);
            } else {
                return;
            }
            dotRect.left = position - DOT_RADIUS;
            // The dot is centered vertically at half the measured height, where the track is
            // expected to run.
            dotRect.top = getMeasuredHeight() / 2 - DOT_RADIUS;
            dotRect.right = position + DOT_RADIUS;
            dotRect.bottom = getMeasuredHeight() / 2 + DOT_RADIUS;
            canvas.drawOval(dotRect, dotPaint);
        }
    }
}
