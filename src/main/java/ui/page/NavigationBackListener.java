/*
 * Click handler for a navigation bar back button. It finds the Activity for the clicked view's
 * context through PageNavigationBar.findActivity and calls onBackPressed, doing nothing when no
 * Activity is found.
 */
package ui.page;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.ui.page.PageNavigationBar;

public class NavigationBackListener implements View.OnClickListener {
    public final PageNavigationBar navigationBar;

    public NavigationBackListener(PageNavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public void onClick(View view) {
        Activity activity = PageNavigationBar.findActivity(navigationBar, view.getContext());
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
