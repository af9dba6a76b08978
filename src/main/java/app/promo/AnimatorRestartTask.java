/*
 * Restarts the listener's stored animator, but only when the animated view's translationY is back
 * at exactly zero.
 */
package app.promo;

public class AnimatorRestartTask implements Runnable {

    private final SlideAnimatorListener listener;

    public AnimatorRestartTask(SlideAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.animatedView.getTranslationY() == 0) {
            listener.animator.start();
        }
    }
}
