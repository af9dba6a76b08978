package helper;

import android.content.Context;

import task.OnAdLoadedListener;

/**
 * Opens the pages the settings screen links to: feedback.
 */
public class SettingActionHelper {

    private static final SettingActionHelper INSTANCE = new SettingActionHelper();

    public static SettingActionHelper getInstance() {
        return INSTANCE;
    }

    public void open(Context context) {
        OnAdLoadedListener.getInstance().show();
    }
}
