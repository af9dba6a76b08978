package buycar.detail;

/** Shows whether the car is a favourite. */
public class QueryFavoriteCallback implements FavoriteManager.Callback {
    public final BuyCarDetailFragment fragment;

    public QueryFavoriteCallback(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean favorite) {
        fragment.isFavorite = favorite;
        fragment.updateFavoriteView();
    }
}
