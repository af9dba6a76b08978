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

/**
 * Flat list made of a title row, the ongoing rows, a second title row and the finished rows. With
 * 3 ongoing and 2 finished items, positions 0 and 4 are titles, 1 to 3 are ongoing and 5 to 6 are
 * finished.
 */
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
     * Values are truncated, not rounded. For example, 1536 gives "1K" and 1048576 gives "1M".
     * Values of 2^40 bytes or more return a fixed text.
     */
    public String formatSize(long j) {
        if (j < 1024) {
            return String.format("%dB", j);
        } else if (j < 1048576) {
            return String.format("%dK", j >> 10);
        } else if (j < 1073741824) {
            return String.format("%dM", j >> 20);
        } else if (j < 1099511627776L) {
            return String.format("%dG", j >> 30);
        } else {
            return "太大了吧..";
        }
    }

    /**
     * Nothing is redrawn here, so the caller has to notify the adapter afterwards.
     */
    public void setFinishedList(List<DownloadEntity> list) {
        this.finishedList = list;
    }

    public void setOngoingList(List<DownloadEntity> list) {
        this.ongoingList = list;
    }

    @Override
    public int getCount() {
        // The two extra rows are the section titles, so with both lists empty the count is 2.
        return this.ongoingList.size() + this.finishedList.size() + 2;
    }

    @Override
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        return 3;
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public int getItemViewType(int i) {
        if (i == 0 || i == this.ongoingList.size() + 1) {
            return 0;
        }
        if (i < this.ongoingList.size() + 1) {
            return 1;
        }
        return 2;
    }

    static class OngoingViewHolder {
        public Button actionButton;
        public ProgressBar progress;
        public TextView statusView;
        public TextView titleView;

        public OngoingViewHolder() {
        }
    }

    static class FinishedViewHolder {
        public Button actionButton;
        public TextView finishTime;
        public TextView sizeView;
        public TextView titleView;

        public FinishedViewHolder() {
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A view is only inflated when none is passed in. A reused view is trusted to fit this
        // position's type.
        int percent;
        if (view == null) {
            if (i == 0 || i == this.ongoingList.size() + 1) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dm__list_group_title, viewGroup, false);
            } else if (i < this.ongoingList.size() + 1) {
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
        if (i == 0) {
            ((TextView) view).setText("正在下载");
        } else if (i == this.ongoingList.size() + 1) {
            ((TextView) view).setText("已下载");
        } else if (i < this.ongoingList.size() + 1) {
            DownloadEntity downloadEntity = this.ongoingList.get(i - 1);
            OngoingViewHolder ongoingViewHolder2 = (OngoingViewHolder) view.getTag();
            ongoingViewHolder2.titleView.setText(downloadEntity.getTitle());
            ongoingViewHolder2.statusView.setText(getStatusText(downloadEntity.getDownloadStatus()));
            ongoingViewHolder2.actionButton.setText(getActionText(downloadEntity.getDownloadStatus()));
            // Guards against dividing by zero. For example, 512 of 2048 bytes gives 25.
            if (downloadEntity.getContentLength() == 0) {
                percent = 0;
            } else {
                percent = (int) ((downloadEntity.getDownloadedLength() * 100) / downloadEntity.getContentLength());
            }
            ongoingViewHolder2.progress.setProgress(percent);
            // The tag stores the adapter position so onClick can find the entity again. The
            // position is read when the button is clicked, not when the row was bound.
            ongoingViewHolder2.actionButton.setTag(Integer.valueOf(i));
            ongoingViewHolder2.actionButton.setOnClickListener(this);
        } else {
            // Subtracting the two title rows and the ongoing rows gives the finished-list index.
            // With 3 ongoing items, position 5 maps to index 0.
            DownloadEntity downloadEntity2 = this.finishedList.get((i - 2) - this.ongoingList.size());
            FinishedViewHolder finishedViewHolder2 = (FinishedViewHolder) view.getTag();
            finishedViewHolder2.titleView.setText(downloadEntity2.getTitle());
            finishedViewHolder2.finishTime.setText(new Date(downloadEntity2.getFinishTime()).toString());
            finishedViewHolder2.sizeView.setText(formatSize(downloadEntity2.getContentLength()));
            finishedViewHolder2.actionButton.setText(getActionText(downloadEntity2.getDownloadStatus()));
            finishedViewHolder2.actionButton.setTag(Integer.valueOf(i));
            finishedViewHolder2.actionButton.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int intValue = ((Integer) view.getTag()).intValue();
        DownloadEntity downloadEntity = intValue < this.ongoingList.size() + 1 ? this.ongoingList.get(intValue - 1) : this.finishedList.get((intValue - 2) - this.ongoingList.size());
        String obj = ((Button) view).getText().toString();
        if (obj.equals("暂停")) {
            DownloadManager.getInstance().pause(downloadEntity.getId());
        } else if (obj.equals("打开")) {
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk");
            Intent intent = new Intent("android.intent.action.VIEW");
            // This is FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context is not an
            // Activity.
            intent.addFlags(268435456);
            FileUtils.setIntentDataAndType(this.context, intent, mimeTypeFromExtension, new File(downloadEntity.getStorePath()), false);
            this.context.startActivity(intent);
        } else if (obj.equals("删除")) {
            DownloadManager.getInstance().remove(downloadEntity.getId());
        } else if (obj.equals("重启")) {
            DownloadManager.getInstance().resume(downloadEntity.getId());
        }
    }

    /**
     * Each label must equal a string that onClick compares against. Statuses that are not listed
     * give null.
     */
    public String getActionText(int i) {
        if (i == 0) {
            return "下载";
        }
        if (i == 1 || i == 2 || i == 4 || i == 256) {
            return "请等待...";
        }
        if (i == 8) {
            return "暂停";
        }
        if (i == 16) {
            return "重启";
        }
        if (i == 32) {
            return "打开";
        }
        if (i == 64 || i == 128) {
            return "删除";
        }
        return null;
    }

    public String getStatusText(int i) {
        switch (i) {
            case 1:
                return "等待队列";
            case 2:
                return "等待重试";
            case 4:
                return "等待网路";
            case 8:
                return "下载中...";
            case 16:
                return "用户暂停";
            case 32:
                return "完成";
            case 64:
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
