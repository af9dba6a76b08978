package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers; inflation is {@link ViewInflater}'s.
 */
public class ViewUtils extends ViewInflater {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static Context getContext(View view) {
        return view == null ? null : view.getContext();
    }

    /** The activity the view is shown in, unwrapping context wrappers; null if there is none. */
    public static Activity getActivity(View view) {
        Context context = getContext(view);
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The same padding on all four sides. */
    public static void setPadding(View view, int padding) {
        view.setPadding(padding, padding, padding, padding);
    }

    public static void setPaddingAll(View view, int padding) {
        setPadding(view, padding);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
