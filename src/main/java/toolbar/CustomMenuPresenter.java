package toolbar;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.MenuView;
import android.support.v7.view.menu.SubMenuBuilder;
import android.view.ViewGroup;

import cn.callalin.drunkremind.android.lib.widget.toolbar.CustomMenuView;

/**
 * Shows the toolbar's menu in its CustomMenuView: each change of the menu lays the item views out
 * again. Sub-menus and action views are not supported.
 */
public class CustomMenuPresenter implements MenuPresenter {

    public final CustomMenuView menuView;
    private Callback callback;

    public CustomMenuPresenter(CustomMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        menuView.initialize(menu);
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        return menuView;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        menuView.populateItems(cleared);
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        return callback != null && callback.onOpenSubMenu(subMenu);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }
}
