package buycar.detail;

import android.view.View;

/** The back arrow of the detail page: closes the page. */
public class BackClickListener implements View.OnClickListener {
    public final BuyCarDetailFragment fragment;

    public BackClickListener(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
