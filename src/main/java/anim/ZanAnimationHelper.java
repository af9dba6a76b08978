package anim;

import android.view.View;

/**
 * The like animation: the target grows by half and shrinks back, then the end task runs.
 */
public class ZanAnimationHelper {
    private static final long DURATION = 150;

    public void animate(final View target, final Runnable endTask) {
        target.animate().scaleX(1.5f).scaleY(1.5f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                target.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).withEndAction(endTask);
            }
        });
    }
}
