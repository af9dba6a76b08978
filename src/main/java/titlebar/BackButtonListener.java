package titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The title bar's back button: goes back from the activity that shows the title view.
 */
public class BackButtonListener implements View.OnClickListener {

    public final View titleView;

    public BackButtonListener(View titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        Context context = titleView.getContext();
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}
