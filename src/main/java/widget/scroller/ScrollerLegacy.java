package widget.scroller;

import android.content.Context;
import android.widget.Scroller;

/**
 * Chosen by ScrollerCompat.create below SDK 9, which has no OverScroller: the overscroll
 * distances are ignored.
 */
public class ScrollerLegacy extends ScrollerCompat {

    private final Scroller mScroller;

    public ScrollerLegacy(Context context) {
        mScroller = new Scroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY, int overX, int overY) {
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        mScroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return mScroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return mScroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return mScroller.isFinished();
    }
}
