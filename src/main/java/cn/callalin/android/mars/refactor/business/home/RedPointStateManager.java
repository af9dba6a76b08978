/*
 * Holds one process-wide flag that decides whether the inquiry red dot is shown; it starts true
 * and is read and written through the single instance.
 */
package cn.callalin.android.mars.refactor.business.home;

public class RedPointStateManager {
    private static final RedPointStateManager instance = new RedPointStateManager();

    private boolean visible = true;

    private RedPointStateManager() {
    }

    public static RedPointStateManager getInstance() {
        return instance;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
