package buycar.detail;

import cn.callalin.android.core.utils.ToastUtils;

/** The car joined the favourites. */
public class AddFavoriteCallback implements FavoriteManager.Callback {
    public final BuyCarDetailFragment fragment;

    public AddFavoriteCallback(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean favorite) {
        fragment.isFavorite = favorite;
        fragment.updateFavoriteView();
        ToastUtils.showToast("收藏成功");
    }
}
