/*
 * Holds one process-wide boolean flag, false until set, in an eagerly created singleton that
 * callers share through getInstance and then read or write with the getter and setter.
 */
package cn.callalin.android.mars.refactor.business.settings;

public class ShowVerifyingDialogStateManager {
    private static final ShowVerifyingDialogStateManager instance = new ShowVerifyingDialogStateManager();

    private boolean showVerifyingDialog = false;

    public static ShowVerifyingDialogStateManager getInstance() {
        return instance;
    }

    public boolean getShowVerifyingDialog() {
        return showVerifyingDialog;
    }

    public void setShowVerifyingDialog(boolean showVerifyingDialog) {
        this.showVerifyingDialog = showVerifyingDialog;
    }
}
