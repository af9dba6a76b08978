/*
 * Abstract scroller interface with a static factory that picks an implementation by platform
 * version.
 */
package widget.scroller;

import android.content.Context;
import android.os.Build;

/**
 * 类似于ScrollerCompat的实现，就是决定使用哪个Scroller
 */
public abstract class ScrollerCompat {
    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, 
    		int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean isFinished();

    public static ScrollerCompat create(Context context) {
        final int version = Build.VERSION.SDK_INT;
        // Below 9 gives ScrollerLegacy, 9 through 13 gives ScrollerBase, and 14 and up gives
        // ScrollerApi14. For example, SDK_INT 10 fails the first test and passes the second, which
        // yields ScrollerBase.
        return version < 9 ? new ScrollerLegacy(context) : (version < 14 ? new ScrollerBase(
                context) : new ScrollerApi14(context));
    }

}
