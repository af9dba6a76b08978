/*
 * Horizontal strip that renders the first entries of a support-library MenuBuilder as
 * CustomToolbarItemView children. getMenu creates the MenuBuilder on first use, attaches a
 * CustomMenuPresenter and wires the callbacks. populateItems then rebuilds the child views from
 * that menu. Item selection is reported through MenuBuilderCallback to the MenuItemClickListener
 * set here, while mode changes are forwarded to the outer MenuBuilder.Callback.
 */
package cn.callalin.drunkremind.android.lib.widget.toolbar;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.MenuView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import toolbar.CustomMenuPresenter;
import toolbar.CustomToolbarItemViewParams;
import toolbar.ItemClickListener;

public class CustomMenuView extends LinearLayout implements MenuView {
    /**
     * Read only once, when getMenu first builds the menu; setting it later does not reach a
     * presenter that already exists.
     */
    public MenuPresenter.Callback mActionMenuPresenterCallback;
    public MenuBuilder.Callback mMenuBuilderCallback;
    /**
     * Null until getMenu or initialize supplies one; populateItems renders nothing while it is
     * null.
     */
    public MenuBuilder mMenu;
    public CustomMenuPresenter mPresenter;
    public CustomToolbarItemViewParams customToolbarItemViewParams;
    public MenuItemClickListener menuItemClickListener;
    public CustomMenuView(Context context) {
        this(context, null);
    }

    public CustomMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        setOrientation(HORIZONTAL);
    }


    /**
     * Clears every child first, so each call rebuilds the whole strip from the current menu; the
     * flag is not read. The cap applies to menu positions, not visible items: with three items
     * where the first is hidden, only the second is shown and the third is never reached.
     */
    public void populateItems(boolean isMenuChanged) {
        removeAllViews();
        if (mMenu == null) {
            return;
        }
        int numberOfItems = Math.min(getMaxDisplayedOptions(), mMenu.size());
        for (int i = 0; i < numberOfItems ; i++) {
            MenuItem item = mMenu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }

            CustomToolbarItemView itemView;
            // Without params the item view uses its default constructor; the params object is read
            // on each rebuild, so setting it later takes effect on the next populateItems.
            if (customToolbarItemViewParams == null) {
                itemView = new CustomToolbarItemView(getContext());
            } else {
                itemView = new CustomToolbarItemView(
                        getContext(),
                        customToolbarItemViewParams.getFirstItemViewParam(),
                        customToolbarItemViewParams.getSecondItemViewParam(),
                        customToolbarItemViewParams.getThirdItemViewParam());
            }

            //init
            itemView.getTextView().setText(item.getTitle());
            itemView.getTextView().setEnabled(item.isEnabled());
            // An empty or null title hides the text view so it takes no room in the layout.
            if (TextUtils.isEmpty(item.getTitle())) {
                itemView.getTextView().setVisibility(GONE);
            } else {
                itemView.getTextView().setVisibility(VISIBLE);
            }
            // Without an icon the icon view is left untouched.
            if (item.getIcon() != null) {
                itemView.getIconView().setImageDrawable(item.getIcon());
            }

            //set listener
            itemView.setOnClickListener(new ItemClickListener(this, item));
            addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Upper bound on menu positions examined by populateItems.
     */
    public int getMaxDisplayedOptions() {
        return 2;
    }

    @Override
    public void initialize(MenuBuilder menu) {
        mMenu = menu;
    }

    /**
     * On the first call this builds the menu, its selection callback and a presenter bound to this
     * view; later calls return the same instance. If initialize stored a menu earlier, no
     * presenter or callback is attached here.
     */
    public Menu getMenu() {
        if (mMenu == null) {
            Context context = getContext();
            mMenu = new MenuBuilder(context);
            mMenu.setCallback(new MenuBuilderCallback());
            mPresenter = new CustomMenuPresenter(this);
            // Falls back to a callback that declines to open submenus and ignores menu closing.
            mPresenter.setCallback(mActionMenuPresenterCallback != null ? mActionMenuPresenterCallback : new PresenterCallback());
            mMenu.addMenuPresenter(mPresenter, getContext());
        }
        return mMenu;
    }

    public Menu peekMenu() {
        return mMenu;
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }

    public void setCustomToolbarItemViewParams(CustomToolbarItemViewParams customToolbarItemViewParams) {
        this.customToolbarItemViewParams = customToolbarItemViewParams;
    }

    public interface MenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private class MenuBuilderCallback implements MenuBuilder.Callback {

        @Override
        public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
            if (menuItemClickListener != null && menuItemClickListener.onMenuItemClick(menuItem)) {
                return true;
            }
            return false;
        }

        @Override
        public void onMenuModeChange(MenuBuilder menuBuilder) {
            if (mMenuBuilderCallback != null) {
                mMenuBuilderCallback.onMenuModeChange(menuBuilder);
            }
        }
    }

    private class PresenterCallback implements MenuPresenter.Callback {
        @Override
        public boolean onOpenSubMenu(MenuBuilder subMenu) {
            return false;
        }

        @Override
        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {

        }
    }

    public void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuBuilderCallback) {
        this.mActionMenuPresenterCallback = presenterCallback;
        this.mMenuBuilderCallback = menuBuilderCallback;
    }

    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }
}
