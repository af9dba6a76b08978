package app.user.ui;

import android.app.Activity;
import android.view.View;

/**
 * The back arrow of the reply tabs' bar: closes the page.
 */
public class NavBarImageCallback implements View.OnClickListener {
    public final UserReplyFragment fragment;

    public NavBarImageCallback(UserReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
