package toolbar;

import android.view.MenuItem;
import android.view.View;

import cn.callalin.drunkremind.android.lib.widget.toolbar.CustomMenuView;

/**
 * A click on an item view performs its menu item, which reaches the menu view's item click
 * listener.
 */
public class ItemClickListener implements View.OnClickListener {

    public final CustomMenuView menuView;
    public final MenuItem item;

    public ItemClickListener(CustomMenuView menuView, MenuItem item) {
        this.menuView = menuView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (menuView.mMenu != null) {
            menuView.mMenu.performItemAction(item, 0);
        }
    }
}
