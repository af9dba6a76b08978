package subscribe.tag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.sdk.model.SchoolInfo;

/**
 * Hears the driving school that the user picks (SchoolManager2.ACTION_SCHOOL_SELECTED, its school
 * in EXTRA_SCHOOL) and hands it to its callback until released.
 */
public class SchoolSelector extends BroadcastReceiver {

    public interface SchoolSelectCallback {
        void onUpdateSchool(SchoolInfo school);
    }

    private SchoolSelectCallback callback;

    public SchoolSelector() {
        LocalBroadcastManager.getInstance(CallalinConfig.getContext())
                .registerReceiver(this, new IntentFilter(SchoolManager2.ACTION_SCHOOL_SELECTED));
    }

    public void setCallback(SchoolSelectCallback callback) {
        this.callback = callback;
    }

    public void release() {
        callback = null;
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onUpdateSchool((SchoolInfo) intent.getSerializableExtra(SchoolManager2.EXTRA_SCHOOL));
        }
    }
}
