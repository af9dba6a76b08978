/*
 * Turns the keyboard's send, done or search action, or an Enter key press, into a click on the
 * tool screen's search button, so each path runs the same search code.
 */
package app.maintenance;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceToolMainActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final MaintenanceToolMainActivity activity;

    public SearchEditorActionListener(MaintenanceToolMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event can be null for IME actions, hence the null check. Only ACTION_DOWN counts, so one
        // Enter press triggers one search, not two.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null
                    && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
            MaintenanceToolMainActivity.getSearchButton(activity).performClick();
        }
        // Returning false leaves the action unconsumed, so default handling still runs.
        return false;
    }
}
