package views;

import android.view.View;
import android.widget.TextView;

/**
 * Colours, backgrounds and the enabled state of views; a null view is skipped.
 */
public class ViewBackgroundUtils {

    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public static void setColor(TextView view, int color) {
        setTextColor(view, color);
    }

    public static void applyColor(TextView view, int color) {
        setTextColor(view, color);
    }

    public static void setHintTextColor(TextView view, int color) {
        if (view != null) {
            view.setHintTextColor(color);
        }
    }

    public static void setBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    /** Enabled or not; the view's background and text follow its state lists. */
    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setEnabledState(View view, boolean enabled) {
        setEnabled(view, enabled);
    }

    public static void setBackgroundState(View view, boolean enabled) {
        setEnabled(view, enabled);
    }

    public static void setActive(View view, boolean enabled) {
        setEnabled(view, enabled);
    }

    public static void setAvailable(View view, boolean enabled) {
        setEnabled(view, enabled);
    }
}
