package app.pagechange;

import android.support.v4.view.ViewPager;

/**
 * A page change listener that also hears the ViewPager's scroll callbacks.
 */
public interface FullPageChangeListener extends PageChangeListener, ViewPager.OnPageChangeListener {
}
