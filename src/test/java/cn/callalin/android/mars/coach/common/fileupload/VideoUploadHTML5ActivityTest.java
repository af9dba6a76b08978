package cn.callalin.android.mars.coach.common.fileupload;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.coach.common.fileupload.service.UploadExtraData;
import cn.callalin.android.mars.coach.common.fileupload.service.UploadService;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The short-video upload page: a picked clip of 30 to 180 s is uploaded by UploadService, one after another; a shorter one is refused. */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadHTML5ActivityTest {

    @Test
    public void pickedClipsAreUploadedInTurnAndAShortOneIsRefused() throws Exception {
        ApiServer.start();
        List<Integer> statuses = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(((UploadExtraData) intent.getSerializableExtra(UploadService.EXTRA_DATA)).getStatus());
            }
        }, new IntentFilter(UploadService.ACTION_UPLOAD_STATUS_CHANGED));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUploadHTML5Activity.start(host, new HtmlExtra.Builder().setUrl("http://localhost/goldcoach/upload-video").build());
        VideoUploadHTML5Activity page = Robolectric.buildActivity(VideoUploadHTML5Activity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        for (int clip = 0; clip < 2; clip++) {
            pick(page, clip(40_000));
            waitFor(() -> statuses.contains(VideoUploadHTML5Activity.UPLOAD_SUCCESS));
            assertFalse(FileUploadManager.getInstance().isUploading());
            statuses.clear();
        }

        pick(page, clip(20_000));
        assertEquals("请选择长度在30~180秒之间的视频上传", ShadowToast.getTextOfLatestToast());
        assertFalse(FileUploadManager.getInstance().isUploading());
    }

    @Test
    public void theTypeThatThePageChoosesGoesWithTheUpload() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUploadHTML5Activity.start(host, new HtmlExtra.Builder().setUrl("http://localhost/goldcoach/upload-video").build());
        VideoUploadHTML5Activity page = Robolectric.buildActivity(VideoUploadHTML5Activity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        page.jsBridge.handleUrl("callalin://coach.bridge.example/chooseVideo?type=2");
        page.onActivityResult(VideoUploadHTML5Activity.REQUEST_PICK_VIDEO, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip(40_000))));
        assertEquals("2", shadowOf(page).getNextStartedService().getStringExtra(UploadService.EXTRA_TYPE));
    }

    /** A clip file that the media player reads as lasting millis. */
    private static File clip(int millis) throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[4096]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return clip;
    }

    /** Answers the video picker with the clip, then runs the upload service that the page started. */
    private static void pick(VideoUploadHTML5Activity page, File clip) {
        page.onActivityResult(VideoUploadHTML5Activity.REQUEST_PICK_VIDEO, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent upload = shadowOf(page).getNextStartedService();
        Robolectric.buildService(UploadService.class, upload).create().get().onHandleIntent(upload);
    }
}
