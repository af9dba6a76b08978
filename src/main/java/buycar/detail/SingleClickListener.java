package buycar.detail;

import android.os.SystemClock;
import android.view.View;

/**
 * A click handler that takes one tap at a time: a second tap within half a second of the last one
 * is dropped, so a quick double tap does not start the same action twice.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MILLIS = 500;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MILLIS) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
