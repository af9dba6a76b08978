package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat bar that fills its share of the width (progress of maxProgress) with the drawable given,
 * such as a gradient.
 */
public class ColorfulProgress extends View {
    private Drawable progressDrawable;
    private int maxProgress = 100;
    private int progress;

    public ColorfulProgress(Context context) {
        super(context);
    }

    public ColorfulProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        this.progressDrawable = progressDrawable;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressDrawable == null || maxProgress <= 0) {
            return;
        }
        int width = (int) ((long) getWidth() * Math.min(Math.max(progress, 0), maxProgress) / maxProgress);
        progressDrawable.setBounds(0, 0, width, getHeight());
        progressDrawable.draw(canvas);
    }
}
