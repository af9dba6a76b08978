/*
 * Draws a circular progress indicator: a full white ring, a blue arc from twelve o'clock sized to
 * progress / maxProgress, and the progress number with a percent sign in the middle. Everything is
 * drawn inside a square whose side is the smaller of width and height. setProgress redraws from
 * the UI thread, and setProgressNotInUiThread does the same from other threads.
 */
package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MarsCircleProgressBar extends View {
    public int maxProgress = 100;

    public int progress = 0;

    public int progressStrokeWidth = 6;

    public RectF oval;

    public Paint paint;

    public MarsCircleProgressBar(Context context) {
        super(context);
        oval = new RectF();
        paint = new Paint();
    }

    public MarsCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        oval=new RectF();
		paint = new Paint();
	}
	
	public MarsCircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		oval = new RectF();
		paint = new Paint();
	}
	
	public int getMaxProgress() {
		return maxProgress;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
	    int width = getWidth();
	    // Uses the smaller side for both dimensions, so the ring stays circular and is anchored to
	    // the top-left corner.
	    if(width!=height){
	    	height=Math.min(height, width);
	    	width=height;
	    }
	    
		paint.setAntiAlias(true);  //消除锯齿
	    paint.setColor(Color.WHITE); 
	    canvas.drawColor(Color.TRANSPARENT); 
		paint.setStrokeWidth(progressStrokeWidth);
		paint.setStyle(Paint.Style.STROKE); //只绘制边框
		// Insets the oval by half the stroke so the ring is not clipped. Example: stroke 6 and
		// side 100 give an oval from 3 to 97.
		oval.left = progressStrokeWidth / 2; 
		oval.top = progressStrokeWidth / 2; 
		oval.right = width - progressStrokeWidth / 2; 
		oval.bottom = height - progressStrokeWidth / 2;
		canvas.drawArc(oval, -90, 360, false, paint); //画完整圆环背景
		paint.setColor(Color.rgb(87, 135, 182));
		// Example: progress 25 of 100 gives a 90-degree sweep clockwise from -90, which is twelve
		// o'clock.
		canvas.drawArc(oval, -90, (float) progress / maxProgress * 360, false, paint); //根据进度画圆弧
		paint.setStrokeWidth(1);
		
		String t = progress + "%";
		// Text height is a quarter of the side; example: side 100 gives 25px.
		int textSize = height / 4;
		paint.setTextSize(textSize);
		int textWidth = (int) paint.measureText(t, 0, t.length()); 
		paint.setStyle(Paint.Style.FILL);
		// Centers the text horizontally using its measured width; the baseline sits half a text
		// size below the middle to roughly center it vertically.
		canvas.drawText(t, width / 2 - textWidth / 2, height / 2 + textSize / 2, paint);
	}

	public void setMaxProgress(int maxProgress) {
		// Does not invalidate, so the new maximum shows on the next redraw.
		this.maxProgress = maxProgress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}
	
	/**
	 * postInvalidate queues the redraw on the UI thread, so this is the version to call from
	 * worker threads.
	 */
	public void setProgressNotInUiThread(int progress) {
		this.progress = progress;
		this.postInvalidate();
	}

}
