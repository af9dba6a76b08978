package ui;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbars of the list pages.
 */
public final class SnackbarHelper {

    private SnackbarHelper() {
    }

    /**
     * A long snackbar with the message, not shown yet, so that an action can be added first.
     */
    public static Snackbar make(View view, @StringRes int message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_LONG);
    }
}
