package cn.callalin.android.download.ui;

import android.os.Bundle;
import android.widget.ListView;

import app.download.list.DownloadEventListener;
import app.download.list.DownloadListAdapter;
import app.download.list.FinishedListCallback;
import app.download.list.OngoingListCallback;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads, ongoing ones first, then the finished ones; rows follow the download manager's
 * events while the page is open.
 */
public class DownloadListActivity extends CallalinActivity {
    private List<DownloadEntity> ongoingList = new ArrayList<>();
    private List<DownloadEntity> finishedList = new ArrayList<>();
    private final List<DownloadEntity> downloadList = new ArrayList<>();
    private DownloadListAdapter adapter;
    private DownloadEventListener listener;

    public static List<DownloadEntity> getDownloadList(DownloadListActivity activity) {
        return activity.downloadList;
    }

    public static DownloadListAdapter getAdapter(DownloadListActivity activity) {
        return activity.adapter;
    }

    public static void setOngoingList(DownloadListActivity activity, List<DownloadEntity> list) {
        activity.ongoingList = list;
    }

    public static void setFinishedList(DownloadListActivity activity, List<DownloadEntity> list) {
        activity.finishedList = list;
    }

    public static void updateAdapter(DownloadListActivity activity) {
        activity.downloadList.clear();
        activity.downloadList.addAll(activity.ongoingList);
        activity.downloadList.addAll(activity.finishedList);
        activity.adapter.setOngoingList(activity.ongoingList);
        activity.adapter.setFinishedList(activity.finishedList);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new DownloadListAdapter(this, ongoingList, finishedList);
        listView.setAdapter(adapter);
        setContentView(listView);
        listener = new DownloadEventListener(this);
        DownloadManager.getInstance().addCallback(listener);
        DownloadManager.getInstance().listOngoing(new OngoingListCallback(this));
        DownloadManager.getInstance().listFinished(new FinishedListCallback(this));
    }

    @Override
    protected void onDestroy() {
        DownloadManager.getInstance().removeCallback(listener);
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "下载管理";
    }
}
