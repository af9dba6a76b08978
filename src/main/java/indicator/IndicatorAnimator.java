package indicator;

import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.ui.framework.widget.tab.animation.IndicatorAnimMode;

/**
 * Animates how much wider than its place a tab indicator is drawn (WIDTH_SCALE: it grows to
 * MAX_WIDTH_DP and shrinks back); each run takes the duration last set, and setting it plays one.
 */
public class IndicatorAnimator {

    public static final float MAX_WIDTH_DP = 10f;

    private final IndicatorAnimMode mode;
    private final List<AnimatorUpdateListener> listeners = new ArrayList<>();
    private int indicatorWidth;

    public IndicatorAnimator(IndicatorAnimMode mode) {
        this.mode = mode;
    }

    public void addUpdateListener(AnimatorUpdateListener listener) {
        listeners.add(listener);
    }

    public int getIndicatorWidth() {
        return indicatorWidth;
    }

    public void setDuration(long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtils.dip2px(MAX_WIDTH_DP), 0);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            indicatorWidth = (Integer) animation.getAnimatedValue();
            for (AnimatorUpdateListener listener : listeners) {
                listener.onUpdate();
            }
        });
        animator.start();
    }
}
