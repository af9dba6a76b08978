/*
 * A SeekBar that paints text labels on its own canvas. progressText rides in a bubble above the
 * thumb's position at the current progress. extraTexts holds captions fixed at chosen progress
 * values, drawn along the bottom edge with a dot on the track that is coloured by whether the
 * thumb has passed it. setProgressText and setTextAt store text and invalidate, and onDraw then
 * walks both through drawLabel, which turns a progress value into an x position and clamps the
 * label inside the view. All paints, rects and the bubble drawable are created once in init and
 * reused on each draw.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.widget;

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
    private Rect bubbleRect;
    private Paint textPaint;
    private Paint.FontMetricsInt fontMetrics;
    private Paint dotPaint;
    private RectF dotRect;
    private String progressText;
    /**
     * Keyed by progress value, with one caption per key.
     */
    private SparseArray<String> extraTexts;
    private Drawable bubbleDrawable;

    /**
     * bubblePadding and markRadius are in raw pixels, unlike the text size, which is converted
     * from dp.
     */
    private static final int bubblePadding = 8;
    private static final int textColor = Color.parseColor("#333333");
    private static final int markRadius = 8;
    private static final int unselectedColor = Color.parseColor("#e2e2e2");
    private static final int selectedColor = Color.parseColor("#1dacf9");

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
        // Keeps onDraw being called for this view so the labels are painted.
        setWillNotDraw(false);
        extraTexts = new SparseArray<>();
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtils.dip2px(15.0F));
        bubbleRect = new Rect();
        bubbleDrawable = getResources().getDrawable(R.drawable.mars__bg_message_pop);
        dotRect = new RectF();
        dotPaint = new Paint();

        // Read after the text size is set, so these metrics stay valid only while that size is
        // unchanged.
        fontMetrics = textPaint.getFontMetricsInt();
    }

    public void setProgressText(String progressText) {
        // Null or empty text is ignored, so the previous label stays shown.
        if (!StringUtils.isEmpty(progressText)) {
            this.progressText = progressText;
            invalidate();
        }
    }

    /**
     * 设置某个位置的进度文本
     *
     * @param progress 进度
     * @param text     文本
     */
    public void setTextAt(int progress, String text) {
        // Progress outside 0 to getMax() is ignored, as is null or empty text. A later call for
        // the same progress replaces its caption rather than adding a second one.
        if (progress >= 0 && progress <= getMax()) {
            if (!StringUtils.isEmpty(text)) {
                extraTexts.delete(progress);
                extraTexts.append(progress, text);
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Labels and dots are painted before super.onDraw, so the track and thumb are drawn over
        // them.
        drawLabel(canvas, progressText, getProgress(), true);
        for (int i = 0; i < extraTexts.size(); i++) {
            int key = extraTexts.keyAt(i);
            drawLabel(canvas, extraTexts.get(key), key, false);
        }
        super.onDraw(canvas);
    }

    private void drawLabel(Canvas canvas, String text, int progress, boolean highlight) {
        if (!StringUtils.isEmpty(text)) {
            // Maps progress onto the track width between the paddings. For example, with max 100,
            // progress 50, width 300 and 10 px padding on each side, 0.5 × 280 = 140, and adding
            // the left padding gives a centre at x = 150.
            int textCenterXInProgress = (int) ((progress * 1.0F / getMax()) * (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()));
            int textCenterX = textCenterXInProgress + getPaddingLeft();
            float textWidth = textPaint.measureText(text);
            float textLeftX;
            // A label that would reach past the left edge starts at the left padding instead. For
            // progress 0 the centre is 10, so a 60 px label starts at 10 rather than −20. After
            // that, a label reaching past the right edge is shifted to end exactly at the view's
            // width.
            if (textWidth / 2 < textCenterX) {
                textLeftX = textCenterX - textWidth / 2;
            } else {
                textLeftX = getPaddingLeft();
            }
            if (textLeftX + textWidth > getMeasuredWidth()) {
                textLeftX = getMeasuredWidth() - textWidth;
            }

            // ascent is negative, so this is the full line height. offY is the baseline that puts
            // the text's top at y = 0. With ascent −16 and descent 4, the height is 20 and offY =
            // 10 − (−12 / 2) = 16.
            int fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
            int offY = fontTotalHeight / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2;
            // The highlighted label sits in a bubble against the top edge, padded by bubblePadding
            // on every side and clipped to the view's width. The text's top lands bubblePadding
            // below the bubble's top.
            if (highlight) {
                bubbleRect.left = (int) textLeftX - bubblePadding;
                if (bubbleRect.left < 0) {
                    bubbleRect.left = 0;
                }
                bubbleRect.top = 0;
                bubbleRect.right = (int) (textLeftX + textWidth) + bubblePadding;
                if (bubbleRect.right > getMeasuredWidth()) {
                    bubbleRect.right = getMeasuredWidth();
                }
                bubbleRect.bottom = fontTotalHeight + bubblePadding * 2;
                bubbleDrawable.setBounds(bubbleRect);
                bubbleDrawable.draw(canvas);
                textPaint.setColor(Color.WHITE);
                canvas.drawText(text, textLeftX + textWidth / 2, offY + bubblePadding, textPaint);
            } else {
                textPaint.setColor(textColor);
                canvas.drawText(text, textLeftX + textWidth / 2, getMeasuredHeight() - fontTotalHeight + offY, textPaint);
                // No dot is drawn at the thumb's own position. Captions behind the thumb get the
                // selected colour and those ahead get the unselected one. Each dot is a circle of
                // radius markRadius, centred vertically at the caption's x.
                if (progress != getProgress()) {
                    dotPaint.setColor(progress < getProgress() ? selectedColor : unselectedColor);
                    dotRect.left = textCenterX - markRadius;
                    dotRect.top = getMeasuredHeight() / 2 - markRadius;
                    dotRect.right = textCenterX + markRadius;
                    dotRect.bottom = getMeasuredHeight() / 2 + markRadius;
                    canvas.drawOval(dotRect, dotPaint);
                }
            }
        }
    }
}
