/*
 * Groups the fragment's edit-mode query and cancel calls with the host's edit and list-change
 * notifications.
 */
package app.favorite;

/**
 * 收藏页面数据回调
 */
public interface FavoriteCallbacks {
    public interface EditModeCallback {
        boolean isEditMode();

        void cancelEdit();
    }

    public interface FavoriteActionListener {
        void onEnterEdit();

        void onListChanged();
    }
}
