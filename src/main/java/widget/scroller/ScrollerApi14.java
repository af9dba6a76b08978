/*
 * Scroller variant that ScrollerCompat.create picks from API 14 up. computeScrollOffset delegates
 * to the mScroller field inherited from ScrollerBase.
 */
package widget.scroller;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class ScrollerApi14 extends ScrollerBase {

    public ScrollerApi14(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }

}
