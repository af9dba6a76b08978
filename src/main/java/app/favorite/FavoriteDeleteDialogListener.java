/*
 * Handles the one-item dialog that opens on a long press. Choosing the item turns the pressed list
 * position into a data index and starts a collect task for that entry through the fragment.
 */
package app.favorite;

import android.content.DialogInterface;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * 删除确认弹窗监听事件
 */
public class FavoriteDeleteDialogListener implements DialogInterface.OnClickListener {

    private final FavoriteItemLongClickListener listener;
    private final int position;

    public FavoriteDeleteDialogListener(FavoriteItemLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Header rows shift positions: position 3 with one header gives index 2.
            int index = position - FavoriteFragment.refreshListOf(listener.fragment).getListView().getHeaderViewsCount();
            ArticleListEntity entity = (ArticleListEntity) FavoriteFragment.entitiesOf(listener.fragment).get(index);
            FavoriteFragment.cancelCollectEntity(listener.fragment, entity);
        }
    }
}
