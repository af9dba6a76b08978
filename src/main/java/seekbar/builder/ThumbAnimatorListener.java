/*
 * On each frame of a ValueAnimator, passes the animated float to the seek bar through a, then
 * calls b and c with values computed from its other accessors. It then sets the x of the object
 * from t and re-lays out the view from s when that view has a parent. After that it sets the
 * view's progress text, redraws, and notifies the listener from q when one is set.
 */
package seekbar.builder;

import android.animation.ValueAnimator;

import cn.callalin.android.optimus.lib.views.bubbleseekbar.BubbleSeekBar;

public class ThumbAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BubbleSeekBar seekBar;

    public ThumbAnimatorListener(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        BubbleSeekBar.a(seekBar, (float) animation.getAnimatedValue());
        BubbleSeekBar.b(seekBar, (BubbleSeekBar.b(seekBar) - BubbleSeekBar.c(seekBar)) * BubbleSeekBar.d(
                seekBar) / BubbleSeekBar.e(seekBar)
                + BubbleSeekBar.f(seekBar));
        BubbleSeekBar.c(seekBar, BubbleSeekBar.h(seekBar) + BubbleSeekBar.b(seekBar) - BubbleSeekBar.c(seekBar));
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values, so
        // 12.6 becomes 13.
        BubbleSeekBar.t(seekBar).x = (int) (BubbleSeekBar.g(seekBar) + 0.5f);
        if (BubbleSeekBar.s(seekBar).getParent() != null) {
            BubbleSeekBar.u(seekBar)
                    .updateViewLayout(BubbleSeekBar.s(seekBar), BubbleSeekBar.t(seekBar));
        }
        // Shows the float progress when i returns true, and the integer progress otherwise.
        BubbleSeekBar.s(seekBar).setProgressText(BubbleSeekBar.i(seekBar) ? String.valueOf(seekBar.getProgressFloat())
                : String.valueOf(seekBar.getProgress()));
        seekBar.invalidate();
        if (BubbleSeekBar.q(seekBar) != null) {
            BubbleSeekBar.q(seekBar).onProgressChanged(seekBar.getProgress(), seekBar.getProgressFloat());
        }
    }
}
