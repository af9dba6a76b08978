package tg;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard that floats over the search pages: shown for a search input, hidden again
 * when its list scrolls or a suggestion is picked.
 */
public class FloatingViewHelper {
    private static boolean showing;

    /** Focuses the input and shows the keyboard for it. */
    public static void refresh(EditText input) {
        if (input == null) {
            return;
        }
        input.requestFocus();
        InputMethodManager manager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        showing = manager != null && manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hides the keyboard of the window that holds the view. */
    public static void hide(View view) {
        showing = false;
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isShowing() {
        return showing;
    }

    public static boolean isFloatingEnabled() {
        return showing;
    }
}
