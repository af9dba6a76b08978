package cn.callalin.android.mars;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A finger on a phone's screen: it lands where a view shows, so a view laid over that spot takes the tap. */
public final class Taps {

    private Taps() {
    }

    /** Whether the view shows on its window with a width and a height. */
    public static boolean shows(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Taps the middle of the view, as it shows on its window, and lets the click run. */
    public static void tap(View view) {
        assertTrue("not shown: " + view, shows(view));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
