package app.pagercallback;

import android.support.v4.app.Fragment;

/**
 * A pager page that wants to know when it becomes visible to the user or stops being so.
 */
public interface UserVisibleListener {

    void onUserVisibleChanged(Fragment fragment, boolean visible);
}
