/*
 * Runs the owner's loader on its pending data, reading both through DeferredLoadOwner's static
 * getters only when run.
 */
package app.news.topics;

public class DeferredLoadTask implements Runnable {
    public final DeferredLoadOwner owner;

    public DeferredLoadTask(DeferredLoadOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeferredLoadOwner.getLoader(this.owner).load(DeferredLoadOwner.getPendingData(this.owner));
    }
}
