/*
 * Draws an exam-progress ring: a base circle, optional centred text with a percentage, and up to
 * three arcs for right, error and undone answers. The arcs are laid end to end from
 * circleStartAngle, with a small gap between non-empty ones. animateProgress starts a worker
 * thread that walks a counter from 1 up to the total answer count. setDegreeArray grows the arcs
 * for each counter value, and the worker sends a handler message per frame that leads to
 * invalidate. onDraw reads the arc arrays the worker writes, and CircleProgressViewData holds the
 * counts and converts a count into a sweep angle.
 */
package cn.callalin.android.mars.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.R;

public class ExamCircleProgressView extends View {
    // 圆圈的宽度
    private int progressWidth = 8;
    // 上边字体大小
    private int topTextSize = 16;
    // 下边字体大小
    private int bottomTextSize = 20;
    // 文字之间行距
    private int textLineSpace = 15;
    private int undoneCircleColor = 0xFF54ABF7;
    private int errorCircleColor = 0xFFF96E4E;
    private int rightCircleColor = 0xFF51B640;
    private int circleDefaultColor = 0xFF54ABF7;
    private int textColor = 0xFF51B640;
    /**
     * Indices 0, 1 and 2 of the arc arrays are the right, error and undone arcs, in that drawing
     * order.
     */
    private static final int ARC_COUNT = 3;
    //七点开始
    private int circleStartAngle = 120;
    private long animationTime = 2000;
    /**
     * Swept angles in degrees for each arc; null until the first animateProgress call, so before
     * then only the base ring and text are drawn.
     */
    private volatile float[] arcSweeps;
    /**
     * Written by the animation thread; a start angle of 0 means that arc has not been placed yet.
     */
    private float[] arcStartAngles;
    /**
     * Set once an arc's count has been fully passed, so its sweep is snapped to the exact value
     * only once.
     */
    private boolean[] arcReached;
    private boolean drawText = true;
    private int segmentGap = 2;
    private CircleProgressViewData progressData;
    private volatile boolean animating;

    public ExamCircleProgressView(Context context) {
        super(context);
        init(null);
    }

    public ExamCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ExamCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by index, so positions 0, 1 and 2 of the styleable must be the
            // text flag, the base colour and the ring width.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ExamCircleProgressView);
            drawText = array.getBoolean(0, drawText);
            circleDefaultColor = array.getColor(1, circleDefaultColor);
            progressWidth = array.getDimensionPixelSize(2, progressWidth);
            array.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    /**
     * 画圆和文字
     */
    private void drawProgress(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

        // Both axes use width / 2, so the ring is laid out as if the view were square. With width
        // 200 and progressWidth 8, center is 100 and radius is 96, which keeps the 8 px stroke
        // inside the view.
        int center = getWidth() / 2;

        int radius = (int) (center - progressWidth * 1.0f / 2);//半径
        p.setColor(circleDefaultColor);//设置画笔颜色
        p.setStyle(Paint.Style.STROKE); //设置空心
        p.setStrokeWidth(progressWidth); //设置圆环的宽度
        canvas.drawCircle(center, center, radius, p);  //画出圆环

        if (drawText) {
            p.setStrokeWidth(0);
            p.setStyle(Paint.Style.FILL);
            p.setColor(textColor);
            p.setTextSize(topTextSize);
            p.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
            int percent = 0;
            // The percentage uses totalCount, not the sum the arcs use, and is truncated: 1
            // answered out of 150 gives 0.66, which becomes 0 and is then raised to 1, so any
            // progress shows at least 1%. No data or a zero total shows 0%.
            if (progressData != null && progressData.getTotalCount() != 0) {
                percent = (int) ((progressData.getRightCount() + progressData.getErrorCount()) * 1.0f / progressData.getTotalCount() * 100);
                if (percent == 0 && (progressData.getRightCount() + progressData.getErrorCount() > 0)) {
                    percent = 1;
                }
            }
            String textTop = "已完成";
            String textBottom = percent + "%";
            //画进度百分比
            canvas.drawText(textTop, center - p.measureText(textTop) / 2, center + topTextSize / 2 - textLineSpace / 2, p);
            p.setTextSize(bottomTextSize);

            canvas.drawText(textBottom, center - p.measureText(textBottom) / 2, center + bottomTextSize / 2 + textLineSpace / 2, p);
        }

        if (arcSweeps != null) {
            p.setStrokeWidth(progressWidth);
            p.setStyle(Paint.Style.STROKE);

            p.setColor(rightCircleColor);
            RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);

            canvas.drawArc(oval, arcStartAngles[0], arcSweeps[0], false, p);
            // Arcs 1 and 2 keep a start angle of 0 until setDegreeArray places them, and this
            // comparison treats that as not yet started.
            if (arcStartAngles[1] >= circleStartAngle) {
                p.setColor(errorCircleColor);
                canvas.drawArc(oval, arcStartAngles[1], arcSweeps[1], false, p);
            }
            if (arcStartAngles[2] >= circleStartAngle) {
                p.setColor(undoneCircleColor);
                canvas.drawArc(oval, arcStartAngles[2], arcSweeps[2], false, p);
            }

        }
    }

    /**
     * Created without a Looper argument, so it delivers on the thread that constructs the view;
     * the worker thread sends messages here, and refreshView then posts invalidate to the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshView();
        }
    };

    private void refreshView() {
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();//重绘
            }
        });
    }

    public void animateProgress(final CircleProgressViewData data) {
        // A call made while an animation is running is dropped, not queued, and the data passed
        // with it is ignored.
        if (animating) {//如果正在动画，直接返回
            return;
        }
        animating = true;
        new Thread() {
            @Override
            public void run() {
                animating = true;
                arcStartAngles = new float[ARC_COUNT];
                arcReached = new boolean[ARC_COUNT];
                arcStartAngles[0] = circleStartAngle;
                arcSweeps = new float[ARC_COUNT];
                // A different previous data object is zeroed by clear before it is replaced, so a
                // caller still holding it sees its counts reset.
                if (progressData == null) {
                    progressData = new CircleProgressViewData();
                } else if (progressData != data) {
                    progressData.clear();
                }

                progressData = data;
                // Removes the gaps from the ring: right 3, error 2 and undone 5 give three
                // segments, leaving 360 - 3 * 2 = 354 degrees to share.
                int angle = 360 - progressData.getSegmentCount() * segmentGap;
                progressData.setAngle(angle);
                int allCount = data.getAllCount();
                // 最后一次绘制的进度
                int lastDegree = 1;
                // Steps the counter by 20, with about 30 ms per frame; with 45 answers it visits
                // 1, 21 and 41, and the check below adds a final frame at 45.
                for (int i = 1; i <= allCount; i += 20) {
                    setDegreeArray(i);
                    handler.sendEmptyMessage(1);
                    MiscUtils.sleep(30);
                    lastDegree = i;
                }
                // With no answers at all, the loop is skipped and this calls setDegreeArray(0),
                // which leaves every sweep at 0.
                if (lastDegree != allCount) {
                    setDegreeArray(allCount);
                    handler.sendEmptyMessage(1);
                    MiscUtils.sleep(30);
                }
                animating = false;
            }
        }.start();
    }

    /**
     * degree is an answer count, not an angle. Counts up to rightCount grow the right arc, the
     * next errorCount grow the error arc, and the rest grow the undone arc. Crossing into a later
     * band first snaps earlier arcs to their full sweep and fixes the next start angle. With
     * counts 3, 2 and 5 and 354 degrees, the arcs become 106.2, 70.8 and 177 degrees, starting at
     * 120, 228.2 and 301.
     */
    private void setDegreeArray(final int degree) {
        if (degree <= progressData.getRightCount()) {
            if (degree == progressData.getRightCount()) {
                arcReached[0] = true;
                updateRightArc();
            } else {
                arcSweeps[0] = progressData.getSweepFor(degree);
            }

        } else if (degree > progressData.getRightCount() && degree <= progressData.getRightCount() + progressData.getErrorCount()) {
            if (!arcReached[0]) {
                arcReached[0] = true;
                updateRightArc();
            }

            if (arcStartAngles[1] == 0) {
                // The gap is added only when a right arc exists, so with no right answers the
                // error arc starts exactly at circleStartAngle.
                arcStartAngles[1] = arcStartAngles[0] + arcSweeps[0] + (progressData.getRightCount() > 0 ? 1 : 0) * segmentGap;
            }

            if (degree == progressData.getRightCount() + progressData.getErrorCount()) {
                arcReached[1] = true;
                updateErrorArc();
            } else {
                arcSweeps[1] = progressData.getSweepFor(degree - progressData.getRightCount());
            }
        } else if (degree > progressData.getRightCount() + progressData.getErrorCount()) {
            if (!arcReached[0]) {
                arcReached[0] = true;
                updateRightArc();
            }
            if (arcStartAngles[1] == 0) {
                arcStartAngles[1] = arcStartAngles[0] + arcSweeps[0] + (progressData.getRightCount() > 0 ? 1 : 0) * segmentGap;
            }

            if (!arcReached[1]) {
                arcReached[1] = true;
                updateErrorArc();
            }
            // Counts the gaps placed before the undone arc; the gap after it is the remaining 2
            // degrees back to the start, since 301 + 177 = 478, which is 2 short of 120 + 360.
            int segmentCount = (progressData.getRightCount() > 0 ? 1 : 0) + (progressData.getErrorCount() > 0 ? 1 : 0);
            if (arcStartAngles[2] == 0) {
                arcStartAngles[2] = arcStartAngles[0] + arcSweeps[0] + arcSweeps[1] + segmentCount * segmentGap;
            }
            // The final frame uses the exact undone sweep rather than one derived from the
            // counter.
            if (degree == progressData.getAllCount()) {
                arcSweeps[2] = progressData.getUndoneSweep();
            } else {
                arcSweeps[2] = progressData.getSweepFor(degree - progressData.getRightCount() - progressData.getErrorCount());
            }

        }
    }

    /**
     * Does nothing when there are no right answers, so the right arc keeps a sweep of 0 and arc 1
     * is placed with no gap.
     */
    private void updateRightArc() {
        if (progressData.getRightCount() > 0 && arcReached[0]) {
            if (arcSweeps[0] != progressData.getRightSweep()) {
                arcStartAngles[0] = circleStartAngle;
                arcSweeps[0] = progressData.getRightSweep();
            }
        }
    }

    private void updateErrorArc() {
        if (progressData.getErrorCount() > 0 && arcReached[1]) {
            if (arcSweeps[1] != progressData.getErrorSweep()) {
                arcStartAngles[1] = arcStartAngles[0] + arcSweeps[0] + (progressData.getRightCount() > 0 ? 1 : 0) * segmentGap;
                arcSweeps[1] = progressData.getErrorSweep();
            }
        }
    }

    /**
     * These setters only store the value; the change shows on the next redraw, which they do not
     * request.
     */
    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
    }

    public void setTopTextSize(int topTextSize) {
        this.topTextSize = topTextSize;
    }

    public void setBottomTextSize(int bottomTextSize) {
        this.bottomTextSize = bottomTextSize;
    }

    public void setTextLineSpace(int textLineSpace) {
        this.textLineSpace = textLineSpace;
    }

    public void setCircleStartAngle(int circleStartAngle) {
        this.circleStartAngle = circleStartAngle;
    }

    public void setUndoneCircleColor(int undoneCircleColor) {
        this.undoneCircleColor = undoneCircleColor;
    }

    public void setErrorCircleColor(int errorCircleColor) {
        this.errorCircleColor = errorCircleColor;
    }

    public void setRightCircleColor(int rightCircleColor) {
        this.rightCircleColor = rightCircleColor;
    }

    public void setCircleDefaultColor(int circleDefaultColor) {
        this.circleDefaultColor = circleDefaultColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    public static class CircleProgressViewData {
        private int errorCount;
        private int undoneCount;
        private int rightCount;
        private int totalCount;
        private int angle;

        public int getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public int getRightCount() {
            return rightCount;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }

        public int getUndoneCount() {
            return undoneCount;
        }

        public void setUndoneCount(int undoneCount) {
            this.undoneCount = undoneCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * The arc sweeps divide by this sum, while totalCount is separate and only feeds the
         * percentage text. The division is in float, so a zero sum gives NaN or infinity rather
         * than an exception.
         */
        public int getAllCount() {
            return errorCount + rightCount + undoneCount;
        }

        public int getAngle() {
            return angle;
        }

        public void setAngle(int angle) {
            this.angle = angle;
        }

        public float getRightSweep() {
            return (1.0f * angle * rightCount) / getAllCount();
        }

        public float getErrorSweep() {
            return (1.0f * angle * errorCount) / getAllCount();
        }

        public float getUndoneSweep() {
            return (1.0f * angle * undoneCount) / getAllCount();
        }

        public float getSweepFor(int target){
            return (1.0f * angle * target) / getAllCount();
        }

        public void clear() {
            errorCount = 0;
            rightCount = 0;
            undoneCount = 0;
            totalCount = 0;
        }

        /**
         * A single non-empty category needs no gap, so this returns 0 and that arc gets the whole
         * 360 degrees.
         */
        public int getSegmentCount() {
            int count = 0;
            if (rightCount > 0) {
                count++;
            }
            if (errorCount > 0) {
                count++;
            }
            if (undoneCount > 0) {
                count++;
            }
            if (count == 1) {
                count = 0;
            }
            return count;
        }

        @Override
        public String toString() {
            return errorCount + "---" + rightCount + "---" + undoneCount;
        }
    }

}
