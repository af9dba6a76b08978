package cn.callalin.android.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/** A CallalinImageView drawn with rounded corners (6dp). */
public class CallalinRoundCornerImageView extends CallalinImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public CallalinRoundCornerImageView(Context context) {
        super(context);
    }

    public CallalinRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinRoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 6 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
