/*
 * Final wrapper that runs the given Runnable; a null delegate throws when run.
 */
package app.detail;

public final class RunnableDelegate implements Runnable {

    public final Runnable delegate;

    public RunnableDelegate(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        this.delegate.run();
    }
}
