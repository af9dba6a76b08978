/*
 * Draws a full-screen overlay that darkens the activity except for a circular hole around a target
 * view, and draws rings around the hole. An arrow and a bubble image holding one or two lines of
 * tip text sit below the target, or above it when the target lies in the bottom third of the
 * screen. show splits the tip, computes the hole from the target's position in the window, then
 * adds the view to the activity's content. Tapping anywhere calls dismiss. A static flag lets only
 * one guide show at a time, and detaching clears the flag and recycles both images.
 */
package cn.callalin.android.mars.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.R;

public class GuideView extends View {

    /**
     * Sizes converted from dp to pixels once, when the class loads.
     */
    private static final int horizontalPadding = DisplayUtils.dip2px(15);
    private static final int verticalGap = DisplayUtils.dip2px(10);
    private static final int bubbleOverlap = DisplayUtils.dip2px(17);
    private static final int lineSpacing = DisplayUtils.dip2px(3);
    private static final int ringWidth = DisplayUtils.dip2px(2);
    private static final int textSize = DisplayUtils.dip2px(14);

    /**
     * Static, so only one guide can show per process. show is ignored until dismiss or detaching
     * from the window clears it.
     */
    private static boolean showing;

    private int ringColor;
    private int maskColor;
    /**
     * 1 places the arrow and bubble below the hole and 0 places them above it. computeHole only
     * ever switches it from 1 to 0.
     */
    private int direction;

    /**
     * Number of tip lines drawn, 1 or 2.
     */
    private int lines;
    /**
     * Extra height added to the text block when centering it in the bubble.
     */
    private int blockSpacing;
    /**
     * The target's x and y in the window, filled by computeHole and read again by computeTextX.
     */
    private int[] location;
    private String[] tipLines;
    private Paint paint;
    private Bitmap bubbleBitmap;
    private Bitmap arrowBitmap;
    private Path holePath;
    private float radius;
    private float centerX;
    private float centerY;
    private Paint.FontMetricsInt fontMetrics;
    /**
     * The direction from the previous computeHole call, so the arrow is flipped only when the
     * placement changes.
     */
    private int lastDirection;
    private OnDismissListener dismissListener;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskColor = Color.parseColor("#99000000");
        ringColor = Color.parseColor("#77FFFFFF");
        direction = 1;
        lastDirection = direction;
        lines = 1;
        blockSpacing = lineSpacing;
        paint = new Paint();
        holePath = new Path();
        location = new int[2];
        tipLines = new String[2];
        tipLines[0] = "";
        tipLines[1] = "";
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize((float) textSize);
        fontMetrics = paint.getFontMetricsInt();
        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jl_ic_yd_shangzhiyin);
        bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jl_ic_yd_2hang_1);
        // Any tap on the overlay dismisses it, including a tap inside the hole.
        this.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                GuideView.this.dismiss();
            }
        });
    }

    public void setMaskColor(int color) {
        this.maskColor = color;
    }

    private void computeHole(View targetView, int maxExtraRadius, int offsetHorizontal, int offsetVertical) {
        if (targetView == null) {
            throw new IllegalArgumentException("target view must not be null");
        } else {
            targetView.getLocationInWindow(this.location);
            int statusBarHeight = Build.VERSION.SDK_INT < 19 ? DisplayUtils.getStatusBarHeight() : 0;
            // The center is the target's middle plus the offsets. Before API 19 the status bar
            // height is subtracted; from 19 on it is not.
            this.centerX = (float) (this.location[0] + targetView.getWidth() / 2 + offsetHorizontal);
            this.centerY = (float) (this.location[1] + targetView.getHeight() / 2 + offsetVertical - statusBarHeight);
            // Half the target's diagonal plus maxExtraRadius, so the circle encloses the whole
            // view. A 100 by 60 view gives sqrt(2500 + 900) ≈ 58.3 before the extra is added.
            this.radius = (float) Math.sqrt(
                    (double) (targetView.getWidth() / 2 * targetView.getWidth() / 2
                            + targetView.getHeight() / 2 * targetView.getHeight() / 2)
            ) + (float) maxExtraRadius;
            this.holePath.reset();
            this.holePath.addCircle(this.centerX, this.centerY, this.radius, Path.Direction.CCW);
            DisplayMetrics display = this.getContext().getResources().getDisplayMetrics();
            // A target whose top lies in the lowest third moves the guide above it. On a 1920 px
            // tall display the threshold is 1280.
            if (this.location[1] > display.heightPixels - display.heightPixels / 3) {
                this.direction = 0;
            }

            if (this.direction == 1) {
                // Below a target that sits right of center, the bubble is mirrored horizontally.
                if (this.location[0] > display.widthPixels / 2) {
                    this.bubbleBitmap = this.flipBitmap(this.bubbleBitmap, 0);
                }
            } else if (this.lastDirection != this.direction) {
                this.arrowBitmap = this.flipBitmap(this.arrowBitmap, 1);
            }

            this.lastDirection = this.direction;
        }
    }

    private void setTips(String tips) {
        // A null tip leaves the previous text in place.
        if (tips != null) {
            // An explicit newline always gives two lines, and only the first two pieces are drawn.
            if (tips.contains("\n")) {
                this.tipLines = tips.split("\n", -1);
                this.lines = 2;
            } else {
                // Capacity per line is the bubble width minus twice verticalGap, divided by the
                // width of one wide character, and text longer than two lines is cut. Example:
                // width 300, gap 30 and character width 42 give 5.7, so 5 per line. A 12-character
                // tip becomes two lines of 5, a 6-character tip becomes 5 and 1, and a 5-character
                // tip stays on one line.
                int pilotCharCount = (int) ((float) (this.bubbleBitmap.getWidth() - verticalGap * 2) / this.paint.measureText("你"));
                int totalCharCount = tips.length();
                if (totalCharCount > pilotCharCount * 2) {
                    tips = tips.substring(0, pilotCharCount * 2);
                }

                if (totalCharCount > (float) (this.bubbleBitmap.getWidth() - verticalGap * 2) / this.paint.measureText("你")) {
                    this.tipLines[0] = tips.substring(0, pilotCharCount);
                    this.tipLines[1] = tips.substring(pilotCharCount, tips.length());
                    this.lines = 2;
                } else {
                    this.tipLines[0] = tips;
                    this.lines = 1;
                }
            }

        }
    }

    public void show(Activity activity, View targetView, String tips, int maxExtraRadius, int offsetHorizontal, int offsetVertical) {
        // Ignored when the activity is null or a guide is already showing. The tip is split before
        // the hole is computed, and -1 for both sizes fills the content area.
        if (activity != null && !showing) {
            this.setTips(tips);
            this.computeHole(targetView, maxExtraRadius, offsetHorizontal, offsetVertical);
            activity.addContentView(this, new ViewGroup.LayoutParams(-1, -1));
            showing = true;
        }
    }

    public void show(Activity activity, View targetView, String tips, int maxExtraRadius) {
        this.show(activity, targetView, tips, maxExtraRadius, 0, 0);
    }

    public void show(Activity activity, View targetView, String tips) {
        this.show(activity, targetView, tips, 0);
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        // Acts only while attached. Removing the view triggers onDetachedFromWindow, which also
        // resets the flag and recycles the images; the listener runs after that.
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
            showing = false;
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss();
            }
        }

    }

    protected void onDraw(Canvas canvas) {
        // The mask is drawn first, then the rings, then the arrow, bubble and text on top.
        this.clipHole(canvas);
        this.drawCircle(canvas);
        this.drawContent(canvas);
    }

    private void clipHole(Canvas canvas) {
        canvas.save();
        // DIFFERENCE excludes the circle from the clip, so the mask color fills only the area
        // outside it. save and restore keep later drawing unclipped.
        canvas.clipPath(this.holePath, Region.Op.DIFFERENCE);
        canvas.drawColor(this.maskColor);
        canvas.restore();
    }

    private void drawCircle(Canvas canvas) {
        // The paint is in stroke mode from init, so these circles are outlines. The opaque white
        // ring sits just outside the hole and the translucent one a further ringWidth out.
        this.paint.setColor(-1);
        canvas.drawCircle(this.centerX, this.centerY, this.radius + (float) ringWidth, this.paint);
        this.paint.setColor(this.ringColor);
        canvas.drawCircle(this.centerX, this.centerY, this.radius + (float) (ringWidth * 2), this.paint);
    }

    private void drawContent(Canvas canvas) {
        float leftArrow = 0.0F;
        float topArrow = 0.0F;
        float topBubble = 0.0F;

        float topText;
        if (this.direction == 1) {
            leftArrow = this.centerX - (float) (this.arrowBitmap.getWidth() / 2);
            // Below the target, the arrow starts verticalGap under the circle and the bubble's top
            // overlaps the arrow's bottom by bubbleOverlap. The text block is centered in the
            // bubble height left after the overlap. The negative font top is then subtracted to
            // turn that top edge into a baseline.
            topArrow = this.centerY + this.radius + (float) verticalGap;
            topBubble = topArrow + (float) this.arrowBitmap.getHeight() - (float) bubbleOverlap;
            topText = topBubble + (float) bubbleOverlap + (this.bubbleBitmap.getHeight() - bubbleOverlap - (this.blockSpacing + this.lines * (this.fontMetrics.bottom - this.fontMetrics.top))) / 2 - (float) this.fontMetrics.top;
        } else if (this.direction == 0) {
            leftArrow = this.centerX - (float) (this.arrowBitmap.getWidth() / 2);
            // Above the target, the arrow ends verticalGap over the circle and the bubble sits
            // directly on top of the arrow.
            topArrow = this.centerY - this.radius - (float) this.arrowBitmap.getHeight() - (float) verticalGap;
            topBubble = topArrow - (float) this.bubbleBitmap.getHeight();
            topText = topBubble + (float) bubbleOverlap + (this.bubbleBitmap.getHeight() - bubbleOverlap - (this.blockSpacing + this.lines * (this.fontMetrics.bottom - this.fontMetrics.top))) / 2 - (float) this.fontMetrics.top;
        } else {
            topText = 0.0F;
        }

        float leftBubble = this.computeTextX();
        canvas.drawBitmap(this.arrowBitmap, leftArrow, topArrow, null);
        canvas.drawBitmap(this.bubbleBitmap, leftBubble, topBubble, null);
        this.paint.setColor(-1);
        canvas.drawText(this.tipLines[0], leftBubble + (float) horizontalPadding, topText, this.paint);
        if (this.lines > 1) {
            // The next baseline is one line height plus lineSpacing lower.
            topText += (float) (this.fontMetrics.bottom - this.fontMetrics.top + lineSpacing);
            canvas.drawText(this.tipLines[1], leftBubble + (float) horizontalPadding, topText, this.paint);
        }

    }

    private float computeTextX() {
        // Gives the bubble's left edge, which the text also uses. It starts ten ring widths left
        // of the target's x, moves left by any overflow past the right edge plus padding, then is
        // clamped to at least horizontalPadding. Example: view width 1080, target x 900, bubble
        // 400, ring 6 and padding 45 give 840, then 840 - 265 = 575.
        int left = this.location[0] - ringWidth * 10;
        if (this.location[0] + this.bubbleBitmap.getWidth() > this.getWidth()) {
            left -= this.location[0] + this.bubbleBitmap.getWidth() - this.getWidth() + horizontalPadding;
        }

        if (left < horizontalPadding) {
            left = horizontalPadding;
        }

        return (float) left;
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        showing = false;
        // Clears the static flag so another guide can show, then releases both images, so this
        // instance holds none after detaching.
        if (this.bubbleBitmap != null && !this.bubbleBitmap.isRecycled()) {
            this.bubbleBitmap.recycle();
            this.bubbleBitmap = null;
        }

        if (this.arrowBitmap != null && !this.arrowBitmap.isRecycled()) {
            this.arrowBitmap.recycle();
            this.arrowBitmap = null;
        }

    }

    private Bitmap flipBitmap(Bitmap bitmap, int direction) {
        Bitmap newBitmap = null;
        float[] values = null;
        // Case 0 scales x by -1, a left-right mirror, and case 1 scales y by -1, a top-bottom
        // mirror; any other value returns null. createBitmap with filtering returns a new bitmap
        // the same size as the source.
        switch (direction) {
            case 0:
                values = new float[]{-1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F};
                break;
            case 1:
                values = new float[]{1.0F, 0.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        }

        if (values != null) {
            Matrix matrix = new Matrix();
            matrix.setValues(values);
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return newBitmap;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
