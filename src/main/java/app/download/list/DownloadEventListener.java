/*
 * Applies download manager callbacks to the activity's download list and then refreshes its
 * adapter. A status change or a completion updates one entity found by id. A progress batch
 * updates each matching entity and refreshes only once at the end. Each lookup scans the list from
 * the start and stops at the first entity whose id matches. An id with no match changes nothing
 * but still triggers the refresh.
 */
package app.download.list;

import downloadlistener.DownloadCallbackAdapter;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.ui.DownloadListActivity;

import java.util.Iterator;
import java.util.List;

public class DownloadEventListener extends DownloadCallbackAdapter {

    public final DownloadListActivity activity;

    public DownloadEventListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(DownloadStatusChange downloadStatusChange) {
        super.onStatusChanged(downloadStatusChange);
        Iterator iterator = DownloadListActivity.getDownloadList(this.activity).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            DownloadEntity downloadEntity = (DownloadEntity) iterator.next();
            if (downloadEntity.getId().longValue() == downloadStatusChange.id) {
                downloadEntity.setDownloadStatus(downloadStatusChange.newStatus);
                break;
            }
        }
        // Runs even when no entity matched, so the list is redrawn after every status callback.
        DownloadListActivity.getAdapter(this.activity).notifyDataSetChanged();
    }

    @Override
    public void onDownloadCompleted(long id) {
        super.onDownloadCompleted(id);
        Iterator iterator = DownloadListActivity.getDownloadList(this.activity).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            DownloadEntity downloadEntity = (DownloadEntity) iterator.next();
            if (downloadEntity.getId().longValue() == id) {
                // Completion carries only an id, so the status is set to STATUS_SUCCESSFUL here
                // instead of being read from the event.
                downloadEntity.setDownloadStatus(DownloadManager.STATUS_SUCCESSFUL);
                break;
            }
        }
        DownloadListActivity.getAdapter(this.activity).notifyDataSetChanged();
    }

    @Override
    public void onProgressChanged(List<DownloadProgress> list) {
        super.onProgressChanged(list);
        Iterator<DownloadProgress> iterator = list.iterator();
        while (true) {
            // Each progress entry gets its own scan of the list, so a batch of p entries over n
            // downloads costs up to p times n comparisons.
            if (iterator.hasNext()) {
                DownloadProgress progress = iterator.next();
                Iterator entityIterator = DownloadListActivity.getDownloadList(this.activity).iterator();
                while (true) {
                    if (!entityIterator.hasNext()) {
                        break;
                    }
                    DownloadEntity downloadEntity = (DownloadEntity) entityIterator.next();
                    if (downloadEntity.getId().longValue() == progress.id) {
                        // DownloadListAdapter.getView divides this downloaded length by the
                        // content length to get the progress bar's percent.
                        downloadEntity.setDownloadedLength(progress.contentLength);
                        break;
                    }
                }
            } else {
                // The refresh happens once, after the whole batch has been applied, instead of
                // once per entry.
                DownloadListActivity.getAdapter(this.activity).notifyDataSetChanged();
                return;
            }
        }
    }
}
