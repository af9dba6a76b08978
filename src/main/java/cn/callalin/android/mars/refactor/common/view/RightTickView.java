/*
 * A text view that can draw a tick image in its top-right corner when checked. The check flag only
 * affects onDraw, which paints the bitmap after the text; the bitmap is freed when the view leaves
 * the window and decoded again when it returns, while the flag itself is kept.
 */
package cn.callalin.android.mars.refactor.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class RightTickView extends AppCompatTextView implements MvpView {
    private boolean checked;
    private Bitmap tickBitmap;

    public RightTickView(Context context) {
        this(context, null);
    }

    public RightTickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightTickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bitmap is decoded per view, whether or not it is ever checked, and again on reattach.
        tickBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jiaolian_ic_huodonghongbao_xuanzhong);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            // Right-aligned by subtracting the bitmap width from the view width, at y 0, and drawn
            // at the bitmap's own pixel size without scaling.
            canvas.drawBitmap(tickBitmap, getWidth() - tickBitmap.getWidth(), 0, null);
        }
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        // postInvalidate queues the redraw through the view's handler, so setCheck can be called
        // from a thread other than the UI thread.
        postInvalidate();
    }

    public boolean isCheck() {
        return checked;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decodes again only when the bitmap was freed by an earlier detach.
        if (tickBitmap == null) {
            tickBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jiaolian_ic_huodonghongbao_xuanzhong);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // recycle frees the pixel memory right away; the field is nulled so a later attach decodes
        // a fresh copy.
        if (tickBitmap != null) {
            tickBitmap.recycle();
            tickBitmap = null;
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
