/*
 * Runnable that CompareManager posts when a change happens off the main thread. It sets the
 * changed flag first, because without it notifyObservers does nothing.
 */
package car.compare;

public class CompareManagerNotifyTask implements Runnable {

    public final CompareManager manager;

    public CompareManagerNotifyTask(CompareManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        CompareManager.markChanged(manager);
        manager.notifyObservers();
    }
}
