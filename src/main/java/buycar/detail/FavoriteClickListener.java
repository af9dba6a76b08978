package buycar.detail;

import android.view.View;

/** The favourite button of the detail page. */
public class FavoriteClickListener implements View.OnClickListener {
    public final BuyCarDetailFragment fragment;

    public FavoriteClickListener(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleFavorite();
    }
}
