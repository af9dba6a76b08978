/*
 * Layout that shifts its own content vertically between scroll offsets -scrollRange and 0 as the
 * user drags. It takes touch gestures from its children while the content can still move in the
 * drag direction, and hands them back to ancestors once a bound is hit. onInterceptTouchEvent
 * decides when to take a gesture, onTouchEvent applies the movement and clamps it at the bounds,
 * and setScrollRange moves the content to the -scrollRange end.
 */
package cn.callalin.android.libui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.callalin.android.core.utils.LogUtils;

public class TransferLinearLayout extends LinearLayout {

	private Scroller mScroller;

	private float lastY;

	private float lastInterceptY;
	private float lastInterceptX;

	/**
	 * Non-negative distance; scrollY is kept within [-scrollRange, 0], so with 0 the content
	 * cannot move.
	 */
	private int scrollRange;

	public TransferLinearLayout(Context context) {
		super(context);
		init();
	}

	public TransferLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TransferLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TransferLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		mScroller = new Scroller(getContext());
		scrollRange = 0;
	}

	/**
	 * 判断子View是否滑到底部
	 *
	 * @param deltaY y距离偏移量
	 * @return 是否到底部
	 */
	private boolean reachBottom(float deltaY) {
		// True when the content is already at -scrollRange or this move would pass it; e.g. range
		// 200, scrollY -50, deltaY 180 gives -230, so the bound is reached.
		return getScrollY() <= -scrollRange || getScrollY() - deltaY <= -scrollRange;
	}

	/**
	 * 判断子View是否滑动顶部
	 *
	 * @param deltaY y距离偏移量
	 * @return 是否到顶部
	 */
	private boolean reachTop(float deltaY) {
		return getScrollY() >= 0 || getScrollY() - deltaY >= 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastInterceptY = event.getY();
				lastInterceptX = event.getX();
				// lastY is seeded here because, when a child receives the DOWN, onTouchEvent gets
				// no DOWN and measures its first MOVE delta from this point.
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float y = event.getY();
				float x = event.getX();
				float deltaY = y - lastInterceptY;
				float deltaX = x - lastInterceptX;

				lastInterceptY = y;
				lastInterceptX = x;

				// 手指向下滑
				if (deltaY > 0) {
					// A downward drag is taken from the children while the content can still move
					// toward -scrollRange, and disallowing keeps ancestors from taking it back.
					if (getScrollY() > -scrollRange) {
						requestDisallowInterceptTouchEvent(true);
						return true;
					}
				}

				// 手指向上滑
				else if (deltaY < 0) {
					if (getScrollY() < 0) {
						requestDisallowInterceptTouchEvent(true);
						return true;
					}
				}
				break;
		}

		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				if (mScroller != null && !mScroller.isFinished()) {
					mScroller.abortAnimation();
				}

				lastY = event.getY();
				break;

			case MotionEvent.ACTION_MOVE:

				LogUtils.e("TransferLinearLayout", "ACTION_MOVE");

				float y = event.getY();
				float deltaY = y - lastY;

				boolean reachBottom = reachBottom(deltaY);
				boolean reachTop = reachTop(deltaY);

				lastY = y;

				if (deltaY > 0) {

					LogUtils.e("TransferLinearLayout", "ACTION_MOVE, reachBottom=" + reachBottom);

					if (reachBottom) {
						// Clamps to the bound: with scrollY -50 and range 200 this scrolls by -150
						// and lands exactly on -200.
						scrollBy(0, -scrollRange - getScrollY());
						// 滑动到底部后，父View可以拦截Touch事件
						requestDisallowInterceptTouchEvent(false);
					} else {
						// scrollY moves opposite to the finger, so a 30 px downward drag changes
						// scrollY from -50 to -80.
						scrollBy(0, -(int) deltaY);
					}
				} else {

					// A deltaY of 0 also takes this branch; in mid-range that scrolls by 0.
					LogUtils.e("TransferLinearLayout", "ACTION_MOVE, reachTop=" + reachTop);

					if (reachTop) {
						scrollBy(0, -getScrollY());
						requestDisallowInterceptTouchEvent(false);
					} else {
						scrollBy(0, -(int) deltaY);
					}
				}
				break;
		}

		// Every event is consumed, so this view keeps receiving the rest of the gesture.
		return true;
	}

	public int getScrollRange() {
		return scrollRange;
	}

	public void setScrollRange(int scrollRange) {
		this.scrollRange = scrollRange;
		reset();
	}

	public void reset() {
		// Moves the content to the -scrollRange end whatever the current offset.
		scrollBy(0, -scrollRange - getScrollY());
	}


	@Override
	public void computeScroll() {
		// Only an active Scroller animation moves the view here; each step applies its position
		// and posts another frame.
		if (mScroller != null && mScroller.computeScrollOffset()) {
			int y = mScroller.getCurrY();
			scrollTo(mScroller.getCurrX(), y);
			postInvalidate();
		} else {
			super.computeScroll();
		}
	}
}
