/*
 * Receives the finished downloads from an asynchronous query, stores them on the activity and
 * refreshes its adapter.
 */
package app.download.list;

import downloadlistener.Callback;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.ui.DownloadListActivity;

import java.util.List;

public class FinishedListCallback implements Callback<List<DownloadEntity>> {

    public final DownloadListActivity activity;

    public FinishedListCallback(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<DownloadEntity> list) {
        // The list is stored before updateAdapter runs, so the refresh sees the new data.
        DownloadListActivity.setFinishedList(this.activity, list);
        DownloadListActivity.updateAdapter(this.activity);
    }
}
