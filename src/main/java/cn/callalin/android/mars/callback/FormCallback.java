package cn.callalin.android.mars.callback;

/**
 * A one-text form: the loaded text to show, and how saving it went (a failed load is reported as
 * onSaveFailed too, which ends the loading).
 */
public interface FormCallback extends ActivityCallback {
    void showContent(String content);

    void onSaveFailed();
}
