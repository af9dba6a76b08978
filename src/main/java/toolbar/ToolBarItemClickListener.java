package toolbar;

import android.view.MenuItem;

import cn.callalin.drunkremind.android.lib.widget.toolbar.CustomMenuView;
import cn.callalin.drunkremind.android.lib.widget.toolbar.CustomToolBar;

/**
 * Hands a menu item click on to the toolbar's own menu item listener.
 */
public class ToolBarItemClickListener implements CustomMenuView.MenuItemClickListener {

    public final CustomToolBar toolBar;

    public ToolBarItemClickListener(CustomToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return toolBar.mOnMenuItemClickListener != null && toolBar.mOnMenuItemClickListener.onMenuItemClick(item);
    }
}
