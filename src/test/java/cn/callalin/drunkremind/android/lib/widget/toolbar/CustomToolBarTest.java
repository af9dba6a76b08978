package cn.callalin.drunkremind.android.lib.widget.toolbar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The buy-car toolbar shows its menu items itself and reports their clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomToolBarTest {

    @Test
    public void menuItemIsShownAndItsClickReachesTheToolbarListener() {
        CustomToolBar toolBar = new CustomToolBar(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light));
        List<Integer> clicked = new ArrayList<>();
        toolBar.setOnMenuItemClickListener((MenuItem item) -> clicked.add(item.getItemId()));

        toolBar.getMenu().add(0, 7, 0, "对比");
        toolBar.getMenu().add(0, 8, 1, "分享").setVisible(false);

        CustomMenuView menuView = toolBar.mMenuView;
        assertEquals(1, menuView.getChildCount());
        CustomToolbarItemView item = (CustomToolbarItemView) menuView.getChildAt(0);
        assertEquals("对比", item.getTextView().getText().toString());
        item.performClick();
        assertEquals(java.util.Collections.singletonList(7), clicked);
    }
}
