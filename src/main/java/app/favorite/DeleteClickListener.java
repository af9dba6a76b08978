/*
 * Handles the delete button in the favorites bottom bar. It starts a collect task for each
 * selected entry, leaves edit mode, hides the bar, refreshes the menu and tells the host that the
 * list changed.
 */
package app.favorite;

import news.listitem.FavoriteAdapter;

import android.view.View;

/**
 * 收藏页面点击删除时监听器
 */
public class DeleteClickListener implements View.OnClickListener {

    private final FavoriteFragment fragment;

    public DeleteClickListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FavoriteAdapter adapter = (FavoriteAdapter) FavoriteFragment.adapterOf(fragment);
        if (adapter == null) {
            return;
        }
        // This must run before exitEditMode, which clears every isSelected flag and would leave no
        // entries to process.
        fragment.collectSelected();
        fragment.exitEditMode();

        // isEditState is false after exitEditMode, so the bar is hidden.
        FavoriteFragment.bottomBarOf(fragment).setVisibility(adapter.isEditState ? View.VISIBLE : View.GONE);
        fragment.refreshOptionsMenu();

        if (FavoriteFragment.listenerOf(fragment) != null) {
            FavoriteFragment.listenerOf(fragment).onListChanged();
        }
    }
}
