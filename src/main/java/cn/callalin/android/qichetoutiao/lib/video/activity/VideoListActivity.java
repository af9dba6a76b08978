/*
 * Lists videos in a VideoListFragment under a title bar. The screen opens in one of two ways:
 * launchList passes a list type, a title and an optional download list, while launchTordaRia
 * passes an id and a download URL. When no fragment was restored, initView copies these intent
 * extras into fragment arguments through buildArguments. It then picks the toolbar by list type:
 * type 0 shows a download-manager button and a free-space label, and other types show the delete
 * button. The free-space text is filled in by initView and refreshed on each onResume.
 */
package cn.callalin.android.qichetoutiao.lib.video.activity;

import fragments.VideoListFragment;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.video.modle.VideoDownload;
import cn.callalin.android.qichetoutiao.lib.video.service.DownloadMonitorService;

import java.io.Serializable;
import java.util.List;

import videodownload.ZipUtils;

import listeners.DownloadManagerClickListener;
import listeners.DeleteClickListener;
import listeners.BackClickListener;

public class VideoListActivity extends CallalinActivity {

    /**
     * Optional title extra; initView falls back to "选择视频" when it is absent or empty.
     */
    public static final String EXTRA_TITLE = "__extra_title__";
    public VideoListFragment fragment;
    public TextView btnDel;
    /**
     * Bound only when the list type is 0 and null otherwise, which updateFileSize checks for.
     */
    public TextView fileSize;

    public static VideoListFragment getFragment(VideoListActivity activity) {
        return activity.fragment;
    }

    public static TextView getDeleteButton(VideoListActivity activity) {
        return activity.btnDel;
    }

    public static void launchList(Context context, int listType, String title, List<VideoDownload> videoDownloads) {
        Intent intent = new Intent(context, VideoListActivity.class);
        if (StringUtils.isNotEmpty(title)) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        if (CollectionUtils.isNotEmpty(videoDownloads)) {
            // The cast needs a list implementation that is Serializable, such as ArrayList, or it
            // throws ClassCastException. Empty or null lists are not put at all.
            intent.putExtra("__extra_video_download_list__", (Serializable) videoDownloads);
        }
        intent.putExtra("__extra_list_type__", listType);
        if (!ActivityUtils.isActivityContext(context)) {//activity外启动activtiy，需要FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchTordaRia(Context context, long tordaRiaId, String downloadUrl) {
        Intent intent = new Intent(context, VideoListActivity.class);
        // No list type is put here, so initView reads the default 0 and shows the download-manager
        // toolbar.
        intent.putExtra("__extra_we_media_id__", tordaRiaId);
        intent.putExtra("__extra_download_url__", downloadUrl);
        if (!ActivityUtils.isActivityContext(context)) {//activity外启动activtiy，需要FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @NonNull
    private Bundle buildArguments(int listType) {
        Bundle arguments = new Bundle();
        arguments.putInt("__extra_list_type__", listType);
        // Missing extras carry through as id 0L and a null URL.
        arguments.putLong("__extra_we_media_id__", getIntent().getLongExtra("__extra_we_media_id__", 0L));
        arguments.putString("__extra_download_url__", getIntent().getStringExtra("__extra_download_url__"));
        // Unchecked cast of the serialized list. It is put again only when non-empty, so for an
        // empty or missing list the fragment finds no such key.
        List<VideoDownload> videoDownloads = (List<VideoDownload>) getIntent().getSerializableExtra("__extra_video_download_list__");
        if (CollectionUtils.isNotEmpty(videoDownloads)) {
            arguments.putSerializable("__extra_video_download_list__", (Serializable) videoDownloads);
        }
        return arguments;
    }

    public void resetDeleteButton() {
        // btnDel is bound only for non-zero list types, hence the null check.
        if (btnDel != null) {
            btnDel.setText("编辑");
            btnDel.setVisibility(View.INVISIBLE);
        }
    }

    public void initView() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (StringUtils.isEmpty(title)) {
            title = "选择视频";
        }
        ((TextView) findViewById(R.id.top_title)).setText(title);

        // A recreated activity keeps the fragment that the system restored, with its arguments.
        fragment = (VideoListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Read from the intent every time, so the toolbar choice below is redone after recreation
        // even when the restored fragment keeps its own arguments.
        int listType = getIntent().getIntExtra("__extra_list_type__", 0);
        if (fragment == null) {
            fragment = new VideoListFragment();
            // Arguments are set before the add, so the fragment has them from its first lifecycle
            // call.
            Bundle arguments = buildArguments(listType);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }

        // Type 0 gets the download-manager button and the free-space label. Any other value binds
        // btnDel instead and leaves fileSize null.
        if (listType == 0) {
            View btnDownloadManager = findViewById(R.id.download_manager);
            btnDownloadManager.setVisibility(View.VISIBLE);
            btnDownloadManager.setOnClickListener(new DownloadManagerClickListener(this));
            fileSize = (TextView) findViewById(R.id.video_size);
            updateFileSize();
        } else {
            btnDel = (TextView) findViewById(R.id.btn_delete);
            btnDel.setVisibility(View.VISIBLE);
            btnDel.setOnClickListener(new DeleteClickListener(this));
        }

        findViewById(R.id.top_back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            // While editing, back cancels the edit, refreshes the edit state and resets the label,
            // keeping the screen open.
            if (fragment.isEditMode()) {
                fragment.cancelEdit();
                fragment.updateEditState();
                btnDel.setText("编辑");
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_video_list);

        // The download monitor service is started on every creation, before the views are set up.
        startService(new Intent(this, DownloadMonitorService.class));

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the free-space text each time the screen returns to the foreground; for
        // non-zero list types this is a no-op because fileSize is null.
        updateFileSize();
    }

    /**
     * 更新可用空间大小
     */
    private void updateFileSize() {
        if (fileSize == null) {
            return;
        }
        // A null result leaves the previous text in place; otherwise the label reads "剩余" + size +
        // "可用".
        String size = ZipUtils.getFreeSpaceText();
        if (size != null) {
            fileSize.setText("剩余" + size + "可用");
        }
    }

    @Override
    public String getStatName() {
        return "视频列表页面";
    }
}
