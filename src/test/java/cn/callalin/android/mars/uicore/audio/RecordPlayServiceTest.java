package cn.callalin.android.mars.uicore.audio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import apiserver.ApiServer;
import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;

import static org.junit.Assert.assertEquals;

/**
 * A recording already saved plays from disk, and its end is reported as finished, reset, then its
 * position; one not on disk is fetched first, or reported when it cannot be.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class RecordPlayServiceTest {

    @Test
    public void savedRecordingPlaysAndReportsItsEnd() throws Exception {
        File folder = new File(RecordPlayService.getSourceFolderPath());
        folder.mkdirs();
        File saved = new File(folder, "comment-7.mp3");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(new byte[]{1, 2, 3});
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(100, 0));

        final List<String> events = new ArrayList<>();
        RecordPlayService service = serviceTellingOf(events);
        service.playRecord("http://localhost/audio/comment-7.mp3", 4);
        for (long end = ScreenSteps.deadline(); events.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("[finished, reset, position 4]", events.toString());
    }

    @Test
    public void savedRecordingThatCannotBeReadReportsItsEnd() throws Exception {
        File folder = new File(RecordPlayService.getSourceFolderPath());
        folder.mkdirs();
        File saved = new File(folder, "comment-9.mp3");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(new byte[]{1, 2, 3});
        }
        ShadowMediaPlayer.addException(DataSource.toDataSource(saved.getAbsolutePath()), new IOException("unreadable"));

        final List<String> events = new ArrayList<>();
        RecordPlayService service = serviceTellingOf(events);
        service.playRecord("http://localhost/audio/comment-9.mp3", 6);
        for (long end = ScreenSteps.deadline(); events.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("[finished, reset, position 6]", events.toString());
    }

    @Test
    public void recordingNotOnDiskIsFetchedFirstOrReportedWhenItCannotBe() throws Exception {
        ApiServer.start();
        HttpURLConnection upload = (HttpURLConnection) new URL("http://localhost:18731/api/open/v3/upload/image.htm").openConnection();
        upload.setDoOutput(true);
        upload.getOutputStream().write(new byte[]{4, 5, 6});
        String served = JSON.parseObject(new String(readAll(upload.getInputStream()), StandardCharsets.UTF_8)).getJSONObject("data").getString("url");
        final List<String> events = new ArrayList<>();
        RecordPlayService service = serviceTellingOf(events);
        service.playRecord("http://localhost:18731/audio/comment-8.mp3", 2);
        for (long end = ScreenSteps.deadline(); events.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("[failed 2]", events.toString());
        assertEquals("哎，下载录音文件出错啦！", ShadowToast.getTextOfLatestToast());

        events.clear();
        service.playRecord(served, 5);
        for (long end = ScreenSteps.deadline(); events.size() < 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("[finished, reset, position 5]", events.toString());
    }

    /** The bound service, its listener writing each callback into events. */
    private static RecordPlayService serviceTellingOf(final List<String> events) {
        RecordPlayService service = Robolectric.setupService(RecordPlayService.class);
        service.setPlayListener(new RecordPlayService.OnRecordPlayListener() {
            @Override
            public void onDownloadFailed(int position) {
                events.add("failed " + position);
            }

            @Override
            public void onPlayPositionChanged(int position) {
                events.add("position " + position);
            }

            @Override
            public void onPlayFinished() {
                events.add("finished");
            }

            @Override
            public void onPlayReset() {
                events.add("reset");
            }
        });
        return service;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
