package cn.callalin.android.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/** A CallalinImageView drawn inside the largest circle that fits it. */
public class CallalinCircleImageView extends CallalinImageView {

    private final Path clip = new Path();

    public CallalinCircleImageView(Context context) {
        super(context);
    }

    public CallalinCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2F, getHeight() / 2F, Math.min(getWidth(), getHeight()) / 2F, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
