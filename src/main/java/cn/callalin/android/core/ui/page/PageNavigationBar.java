package cn.callalin.android.core.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.FrameLayout;

/**
 * The bar on top of a page, with its back control.
 */
public class PageNavigationBar extends FrameLayout {

    public PageNavigationBar(Context context) {
        super(context);
    }

    /**
     * The activity that hosts the bar: the given context's, else the bar's own; null when neither
     * belongs to an activity.
     */
    public static Activity findActivity(PageNavigationBar navigationBar, Context context) {
        Activity activity = activityOf(context);
        if (activity == null && navigationBar != null) {
            activity = activityOf(navigationBar.getContext());
        }
        return activity;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
