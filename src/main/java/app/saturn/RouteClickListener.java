/*
 * Dialog button handler that passes the activity given at construction to ActivityLauncher.open,
 * whichever button was pressed.
 */
package app.saturn;

import android.app.Activity;
import android.content.DialogInterface;

public final class RouteClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public RouteClickListener(Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityLauncher.open(activity);
    }
}
