package buycar.detail;

import cn.callalin.android.core.utils.ToastUtils;

/** The car left the favourites. */
public class CancelFavoriteCallback implements FavoriteManager.Callback {
    public final BuyCarDetailFragment fragment;

    public CancelFavoriteCallback(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean favorite) {
        fragment.isFavorite = favorite;
        fragment.updateFavoriteView();
        ToastUtils.showToast("已取消收藏");
    }
}
