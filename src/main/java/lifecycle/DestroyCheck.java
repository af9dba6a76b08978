package lifecycle;

/**
 * A page that tells whether it has been destroyed, so that late work can leave it alone.
 */
public interface DestroyCheck {
    boolean isDestroyed();
}
