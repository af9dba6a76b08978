package app.saturn.topic;

/**
 * What the fragment that shows a list controller tells it of its own life.
 */
public interface ControllerLifecycle {
    void onResume();

    void releaseAdapter();
}
