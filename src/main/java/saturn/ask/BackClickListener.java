/*
 * Finishes the activity held by the given AdRequestBuilder when the bound view is clicked.
 */
package saturn.ask;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final AdRequestBuilder activity;

    public BackClickListener(AdRequestBuilder activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getActivity().finish();
    }
}
