package fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.qichetoutiao.lib.video.modle.VideoDownload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import videodownload.VideoDownloadManager;

/**
 * The video downloads of one list type (0 all, 1 still downloading, 2 kept), or the list handed
 * in; a download URL handed in is downloaded once. In edit mode a tapped video is deleted.
 */
public class VideoListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final int STATUS_EXTRACTED = 1 << 10;

    private final List<VideoDownload> videos = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private boolean editMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String url = getArguments() == null ? null : getArguments().getString("__extra_download_url__");
        if (url != null && !VideoDownloadManager.getInstance().contains(url)) {
            VideoDownloadManager.getInstance().download(new VideoDownload(url.substring(url.lastIndexOf('/') + 1), url));
        }
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateEditState();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEdit() {
        editMode = true;
    }

    public void cancelEdit() {
        editMode = false;
    }

    /** Shows the videos again, each with its state. */
    public void updateEditState() {
        if (adapter == null) {
            return; // no view yet: onResume shows them
        }
        List<VideoDownload> given = getArguments() == null ? null
                : (List<VideoDownload>) getArguments().getSerializable("__extra_video_download_list__");
        int listType = getArguments() == null ? 0 : getArguments().getInt("__extra_list_type__");
        videos.clear();
        adapter.clear();
        for (VideoDownload video : given != null ? given : VideoDownloadManager.getInstance().getAll()) {
            boolean kept = video.getDownloadStatus() == STATUS_EXTRACTED;
            if (given != null || listType == 0 || (listType == 2) == kept) {
                videos.add(video);
                adapter.add((editMode ? "删除 " : "") + video.getTitle() + (kept ? "" : "（下载中）"));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editMode) {
            VideoDownload video = videos.get(position);
            VideoDownloadManager.getInstance().remove(video);
            List<VideoDownload> given = getArguments() == null ? null
                    : (List<VideoDownload>) getArguments().getSerializable("__extra_video_download_list__");
            if (given != null) {
                ArrayList<VideoDownload> remaining = new ArrayList<>(given);
                remaining.remove(video);
                getArguments().putSerializable("__extra_video_download_list__", remaining);
            }
            if (video.getSaveDir() != null) {
                // the copied mp4's saveDir is its whole path, an unpacked one's the folder of fileName
                FileUtils.deleteFile(video.getFileName() == null ? new File(video.getSaveDir()) : new File(video.getSaveDir(), video.getFileName()));
            }
            updateEditState();
        }
    }
}
