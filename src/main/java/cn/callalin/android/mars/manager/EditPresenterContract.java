package cn.callalin.android.mars.manager;

/**
 * Loads the text a form edits; the result goes to the form's FormCallback.
 */
public interface EditPresenterContract {
    void loadIntroduction();
}
