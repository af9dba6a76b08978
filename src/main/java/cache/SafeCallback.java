package cache;

import lifecycle.DestroyCheck;

/**
 * A task posted back to the screen: it runs its work only while the screen is not destroyed.
 */
public abstract class SafeCallback implements Runnable {
    public final DestroyCheck destroyCheck;

    public SafeCallback(DestroyCheck destroyCheck) {
        this.destroyCheck = destroyCheck;
    }

    @Override
    public void run() {
        if (destroyCheck == null || !destroyCheck.isDestroyed()) {
            safeRun();
        }
    }

    public abstract void safeRun();
}
