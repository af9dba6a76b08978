/*
 * Closes the hosting activity when the back button is tapped. If the fragment is no longer
 * attached to an activity, the tap does nothing.
 */
package video.home;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final VideoHomeFragment fragment;

    public BackClickListener(VideoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if ( fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
