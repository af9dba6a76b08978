/*
 * Opens a cancelable one-item dialog when a favorites row is long-pressed, and passes the pressed
 * position to FavoriteDeleteDialogListener, which acts on it.
 */
package app.favorite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 长按单条弹出删除collections
 */
public class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {

    /**
     * Package-visible so that the dialog listener can reach the fragment's list and data.
     */
    final FavoriteFragment fragment;

    public FavoriteItemLongClickListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity())
                .setTitle("")
                .setItems(new String[]{"取消这条新闻收藏?"},
                        new FavoriteDeleteDialogListener(this,
                                position))
                .setCancelable(true)
                .create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
