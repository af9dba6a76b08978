package cn.callalin.android.mars.callback;

/**
 * The settle-in steps: the publish page of a coach (first) or a training field (second), opened
 * for the given request code, and home for a user who has not settled yet once it is done.
 */
public interface SettledCallback {
    void openCourseFirst(int requestCode);

    void openCourseSecond(int requestCode);

    void goToHome();
}
