package cn.callalin.android.mars.uicore.view.bottombarview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.mars.uicore.util.ArgbEvaluator;

/**
 * One button of the bottom bar: an icon over a title. Its selected look is blended in by an alpha
 * from 0 (normal) to 1 (selected), so the bar can fade between two buttons while the pager
 * scrolls.
 */
public class Btn extends View {
    private final Bitmap normalBitmap;
    private final Bitmap selectedBitmap;
    private final String title;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect iconRect = new Rect();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private int index;
    private int imgRegulation;
    private int textMarginImg;
    private int selectColor;
    private int unSelectColor;
    private float btnAlpha;
    private boolean check;

    public Btn(Context context, Bitmap normalBitmap, Bitmap selectedBitmap, String title) {
        super(context);
        this.normalBitmap = normalBitmap;
        this.selectedBitmap = selectedBitmap;
        this.title = title;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setImgRegulation(int imgRegulation) {
        this.imgRegulation = imgRegulation;
    }

    public void setTextMarginImg(int textMarginImg) {
        this.textMarginImg = textMarginImg;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
        setBtnAlpha(check ? 1 : 0);
    }

    public void setBtnAlpha(float alpha) {
        this.btnAlpha = alpha;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        int iconSize = (int) (getHeight() - textHeight - textMarginImg - 2 * imgRegulation);
        if (iconSize > 0) {
            int left = (getWidth() - iconSize) / 2;
            iconRect.set(left, imgRegulation, left + iconSize, imgRegulation + iconSize);
            drawIcon(canvas, normalBitmap, 1 - btnAlpha);
            drawIcon(canvas, selectedBitmap, btnAlpha);
        }
        paint.setAlpha(255);
        paint.setColor((Integer) argbEvaluator.evaluate(btnAlpha, unSelectColor, selectColor));
        canvas.drawText(title == null ? "" : title, getWidth() / 2f, getHeight() - imgRegulation - metrics.descent, paint);
    }

    private void drawIcon(Canvas canvas, Bitmap bitmap, float alpha) {
        if (bitmap != null && !bitmap.isRecycled() && alpha > 0) {
            paint.setAlpha((int) (alpha * 255));
            canvas.drawBitmap(bitmap, null, iconRect, paint);
        }
    }
}
