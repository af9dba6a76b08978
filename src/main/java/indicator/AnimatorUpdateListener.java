package indicator;

/**
 * Told on every tick of an indicator animation.
 */
public interface AnimatorUpdateListener {
    void onUpdate();
}
