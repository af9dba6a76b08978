package buycar.detail;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on an open photo closes the photos. */
public class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    public final BuyCarDetailFragment fragment;

    public PhotoTapListener(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
