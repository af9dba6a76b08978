/*
 * Receives the ongoing downloads from an asynchronous query, hands them to the activity and
 * refreshes its adapter.
 */
package app.download.list;

import downloadlistener.Callback;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.ui.DownloadListActivity;

import java.util.List;

public class OngoingListCallback implements Callback<List<DownloadEntity>> {

    public final DownloadListActivity activity;

    public OngoingListCallback(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<DownloadEntity> list) {
        // Storing comes first so that updateAdapter works with the new ongoing list.
        DownloadListActivity.setOngoingList(this.activity, list);
        DownloadListActivity.updateAdapter(this.activity);
    }
}
