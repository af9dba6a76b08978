/*
 * Shows text and, while checked, draws a tick bitmap in the top-right corner over it. The bitmap
 * is decoded when the view is built and recycled when the view leaves the window. It is decoded
 * again on re-attach, so onDraw has to cope with a missing bitmap. setCheck stores the flag and
 * schedules a redraw, and getView hands this view to the PresenterView contract.
 */
package cn.callalin.android.mars.coach.common.view;

import app.presenter.PresenterView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.mars.R;

public class RightTickView extends AppCompatTextView implements PresenterView {
    public boolean checked;
    public Bitmap tickBitmap;

    public RightTickView(Context context) {
        this(context, null);
    }

    public RightTickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightTickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ok);
    }

    public boolean isCheck() {
        return checked;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set back to null by onDetachedFromWindow, so a view that is detached and then attached
        // again needs a fresh decode.
        if (tickBitmap == null) {
            tickBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ok);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tickBitmap != null) {
            // Recycling frees the pixels, and clearing the field makes onDraw skip the tick
            // instead of drawing a recycled bitmap.
            tickBitmap.recycle();
            tickBitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked && tickBitmap != null) {
            // Drawn after the text, at x = view width minus bitmap width and y = 0; a 200-wide
            // view and a 24-wide tick put it at x 176.
            canvas.drawBitmap(tickBitmap, getWidth() - tickBitmap.getWidth(), 0, null);
        }
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        // postInvalidate may be called off the UI thread, which lets setCheck come from any
        // thread.
        postInvalidate();
    }

    @Override
    public View getView() {
        return this;
    }
}
