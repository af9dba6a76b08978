package cn.callalin.android.mars.activity.microschool;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The discard choice of an edit form's leave dialog: the screen closes without saving.
 */
class DiscardEditClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    DiscardEditClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
