package widget.scroller;

import android.content.Context;
import android.widget.OverScroller;

/**
 * Chosen by ScrollerCompat.create for SDK 9 to 13: an OverScroller whose offset counts as done
 * once it is finished. ScrollerApi14 asks the OverScroller directly.
 */
public class ScrollerBase extends ScrollerCompat {

    protected final OverScroller mScroller;

    public ScrollerBase(Context context) {
        mScroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        if (mScroller.isFinished()) {
            return false;
        }
        mScroller.computeScrollOffset();
        return true;
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY, int overX, int overY) {
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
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
