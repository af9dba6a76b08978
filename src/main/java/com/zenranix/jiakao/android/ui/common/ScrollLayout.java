package com.zenranix.jiakao.android.ui.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/** Pages side by side, each as wide as the layout; a swipe or scrollToPage moves by whole pages. */
public class ScrollLayout extends ViewGroup {

	private final Scroller scroller;
	private final int touchSlop;
	private ScrollListener listener;
	private VelocityTracker velocityTracker;
	private int currentPage;
	private int fromPage = -1;
	private float lastX;
	private float downX;
	private boolean dragging;

	public ScrollLayout(Context context) {
		super(context);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setScrollListener(ScrollListener listener) {
		this.listener = listener;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/** Shows a page at once, without scrolling and without telling the listener. */
	public void setCurrentPage(int page) {
		scroller.forceFinished(true);
		currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
		scrollTo(currentPage * getWidth(), 0);
	}

	public void scrollToPage(int page) {
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		fromPage = currentPage;
		currentPage = page;
		if (listener != null) {
			listener.onScrollStart();
		}
		int dx = page * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx) * 2 + 1));
		if (getWidth() == 0) {
			scroller.forceFinished(true);
			computeScroll();
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset() && !scroller.isFinished()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
			return;
		}
		if (scroller.isFinished() && fromPage >= 0) {
			scrollTo(currentPage * getWidth(), 0);
			int from = fromPage;
			fromPage = -1;
			if (listener != null) {
				if (from != currentPage) {
					listener.onPageChanged(from, currentPage);
				} else {
					listener.onScrollCancel();
				}
				listener.onScrollEnd();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		if (changed && scroller.isFinished()) {
			scrollTo(currentPage * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				scroller.forceFinished(true);
				lastX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) (lastX - ev.getX());
				lastX = ev.getX();
				scrollBy(Math.max(-getScrollX(), Math.min(dx, (getChildCount() - 1) * getWidth() - getScrollX())), 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				int page = (getScrollX() + getWidth() / 2) / Math.max(1, getWidth());
				if (velocity > 600 && page == currentPage) {
					page = currentPage - 1;
				} else if (velocity < -600 && page == currentPage) {
					page = currentPage + 1;
				}
				scrollToPage(page);
				velocityTracker.recycle();
				velocityTracker = null;
				break;
		}
		return true;
	}
}
