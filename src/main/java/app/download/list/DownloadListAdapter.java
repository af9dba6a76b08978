/*
 * Feeds a ListView with two headed sections, ongoing downloads and then finished ones, from two
 * lists the caller supplies and can replace. The rows run header, ongoing items, second header,
 * finished items. getCount, getItemViewType, getView and onClick all derive the list and index
 * from the position with the same arithmetic. Each item's button gets its label from
 * getActionText, and a click acts by matching that label, so the two methods have to use the same
 * strings. Pausing, resuming and removing go through the DownloadManager singleton.
 */
package app.download.list;

import cn.callalin.android.core.utils.FileUtils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.framework.core.R;

import java.io.File;
import java.util.Date;
import java.util.List;

public class DownloadListAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public List<DownloadEntity> finishedList;
    public List<DownloadEntity> ongoingList;

    public DownloadListAdapter(Context context, List<DownloadEntity> ongoingList, List<DownloadEntity> finishedList) {
        this.context = context;
        this.ongoingList = ongoingList;
        this.finishedList = finishedList;
    }

    /**
     * Scales a byte count by powers of 1024 using right shifts, which round down: 1536 gives 1K
     * and 5242880 gives 5M. From 1024 G upward a fixed message is returned.
     */
    public String formatSize(long size) {
        if (size < 1024) {
            return String.format("%dB", size);
        } else if (size < 1048576) {
            return String.format("%dK", size >> 10);
        } else if (size < 1073741824) {
            return String.format("%dM", size >> 20);
        } else if (size < 1099511627776L) {
            return String.format("%dG", size >> 30);
        } else {
            return "太大了吧..";
        }
    }

    /**
     * Neither setter redraws anything; the new list shows only on the next notify or layout pass.
     */
    public void setFinishedList(List<DownloadEntity> list) {
        this.finishedList = list;
    }

    public void setOngoingList(List<DownloadEntity> list) {
        this.ongoingList = list;
    }

    @Override
    public int getCount() {
        // Two extra rows hold the section headers, so two empty lists still give a count of 2 and
        // both headers show. With 2 ongoing and 3 finished downloads the count is 7.
        return this.ongoingList.size() + this.finishedList.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // The item is just the boxed position; code that needs the entity maps the position to a
        // list itself, as getView and onClick do.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        // Three view types let the ListView recycle header, ongoing and finished rows separately,
        // so a recycled view handed to getView has the layout for its row's type.
        return 3;
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public int getItemViewType(int position) {
        // Position 0 and position ongoingList.size() + 1 are the two headers. With 2 ongoing
        // downloads the headers are rows 0 and 3, rows 1 to 2 are ongoing (type 1) and rows from 4
        // on are finished (type 2).
        if (position == 0 || position == this.ongoingList.size() + 1) {
            return 0;
        }
        if (position < this.ongoingList.size() + 1) {
            return 1;
        }
        return 2;
    }

    /**
     * Caches the child views of an ongoing row so that rebinding skips findViewById; the holder is
     * stored as the row view's tag.
     */
    static class OngoingViewHolder {
        public Button actionButton;
        public ProgressBar progress;
        public TextView statusView;
        public TextView titleView;

        public OngoingViewHolder() {
        }
    }

    /**
     * The same caching for a finished row, which shows time and size instead of progress and
     * status.
     */
    static class FinishedViewHolder {
        public Button actionButton;
        public TextView finishTime;
        public TextView sizeView;
        public TextView titleView;

        public FinishedViewHolder() {
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int percent;
        // Only a new view is inflated and given a holder; a recycled one already matches its type,
        // so its tag is reused below.
        if (view == null) {
            if (position == 0 || position == this.ongoingList.size() + 1) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dm__list_group_title, viewGroup, false);
            } else if (position < this.ongoingList.size() + 1) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dm__ongoing_list_item, viewGroup, false);
                OngoingViewHolder ongoingViewHolder = new OngoingViewHolder();
                ongoingViewHolder.titleView = (TextView) view.findViewById(R.id.title);
                ongoingViewHolder.progress = (ProgressBar) view.findViewById(R.id.progress);
                ongoingViewHolder.actionButton = (Button) view.findViewById(R.id.action);
                ongoingViewHolder.statusView = (TextView) view.findViewById(R.id.status);
                view.setTag(ongoingViewHolder);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dm__finished_list_item, viewGroup, false);
                FinishedViewHolder finishedViewHolder = new FinishedViewHolder();
                finishedViewHolder.titleView = (TextView) view.findViewById(R.id.title);
                finishedViewHolder.finishTime = (TextView) view.findViewById(R.id.time);
                finishedViewHolder.actionButton = (Button) view.findViewById(R.id.action);
                finishedViewHolder.sizeView = (TextView) view.findViewById(R.id.size);
                view.setTag(finishedViewHolder);
            }
        }
        // Header rows cast the view to TextView, which requires the group title layout's root to
        // be a TextView.
        if (position == 0) {
            ((TextView) view).setText("正在下载");
        } else if (position == this.ongoingList.size() + 1) {
            ((TextView) view).setText("已下载");
        } else if (position < this.ongoingList.size() + 1) {
            // Ongoing rows start at position 1, so subtracting the first header gives the list
            // index.
            DownloadEntity downloadEntity = this.ongoingList.get(position - 1);
            OngoingViewHolder ongoingViewHolder = (OngoingViewHolder) view.getTag();
            ongoingViewHolder.titleView.setText(downloadEntity.getTitle());
            ongoingViewHolder.statusView.setText(getStatusText(downloadEntity.getDownloadStatus()));
            ongoingViewHolder.actionButton.setText(getActionText(downloadEntity.getDownloadStatus()));
            // A zero content length gives 0 percent instead of dividing by zero.
            if (downloadEntity.getContentLength() == 0) {
                percent = 0;
            } else {
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25.
                percent = (int) ((downloadEntity.getDownloadedLength() * 100) / downloadEntity.getContentLength());
            }
            ongoingViewHolder.progress.setProgress(percent);
            // The position is stored on the button so the shared onClick can tell which row was
            // tapped.
            ongoingViewHolder.actionButton.setTag(Integer.valueOf(position));
            ongoingViewHolder.actionButton.setOnClickListener(this);
        } else {
            // Finished rows sit after both headers and all ongoing rows: with 2 ongoing, position
            // 4 maps to index 4 - 2 - 2 = 0.
            DownloadEntity downloadEntity = this.finishedList.get((position - 2) - this.ongoingList.size());
            FinishedViewHolder finishedViewHolder = (FinishedViewHolder) view.getTag();
            finishedViewHolder.titleView.setText(downloadEntity.getTitle());
            // The finish time is passed to Date as epoch milliseconds and shown in Date.toString's
            // default format.
            finishedViewHolder.finishTime.setText(new Date(downloadEntity.getFinishTime()).toString());
            finishedViewHolder.sizeView.setText(formatSize(downloadEntity.getContentLength()));
            finishedViewHolder.actionButton.setText(getActionText(downloadEntity.getDownloadStatus()));
            finishedViewHolder.actionButton.setTag(Integer.valueOf(position));
            finishedViewHolder.actionButton.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // The tag was set in getView at bind time, and the same section arithmetic as in getView
        // picks the entity.
        int position = ((Integer) view.getTag()).intValue();
        DownloadEntity downloadEntity = position < this.ongoingList.size() + 1 ? this.ongoingList.get(position - 1) : this.finishedList.get((position - 2) - this.ongoingList.size());
        // The action comes from the button's current label, which is whatever getActionText
        // returned for the status at bind time. Labels with no branch here, such as the one for
        // status 0 or the waiting statuses, do nothing.
        String actionText = ((Button) view).getText().toString();
        if (actionText.equals("暂停")) {
            DownloadManager.getInstance().pause(downloadEntity.getId());
        } else if (actionText.equals("打开")) {
            // The MIME type is always looked up for the apk extension, whatever file the download
            // stored.
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk");
            Intent intent = new Intent("android.intent.action.VIEW");
            // startActivity needs a new task when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FileUtils.setIntentDataAndType(this.context, intent, mimeTypeFromExtension, new File(downloadEntity.getStorePath()), false);
            this.context.startActivity(intent);
        } else if (actionText.equals("删除")) {
            DownloadManager.getInstance().remove(downloadEntity.getId());
        } else if (actionText.equals("重启")) {
            DownloadManager.getInstance().resume(downloadEntity.getId());
        }
    }

    /**
     * Maps a download status to the button label that onClick dispatches on. Unlisted statuses
     * return null, which leaves the button with no label the click handler recognises.
     */
    public String getActionText(int status) {
        if (status == 0) {
            return "下载";
        }
        if (status == DownloadManager.STATUS_PENDING || status == 2 || status == 4 || status == 256) {
            return "请等待...";
        }
        if (status == DownloadManager.STATUS_RUNNING) {
            return "暂停";
        }
        if (status == DownloadManager.STATUS_PAUSED) {
            return "重启";
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            return "打开";
        }
        if (status == DownloadManager.STATUS_FAILED || status == 128) {
            return "删除";
        }
        return null;
    }

    /**
     * Maps a status to the text shown in an ongoing row; unlisted statuses return null.
     */
    public String getStatusText(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return "等待队列";
            case 2:
                return "等待重试";
            case 4:
                return "等待网路";
            case DownloadManager.STATUS_RUNNING:
                return "下载中...";
            case DownloadManager.STATUS_PAUSED:
                return "用户暂停";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "完成";
            case DownloadManager.STATUS_FAILED:
                return "下载失败";
            case 128:
                return "内部错误";
            case 256:
                return "系统资源不足";
            default:
                return null;
        }
    }
}
