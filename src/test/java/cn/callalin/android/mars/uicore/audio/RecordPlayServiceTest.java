package cn.callalin.android.mars.uicore.audio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.callalin.android.mars.CoreTestApplication;

import static org.junit.Assert.assertEquals;

/** A recording already saved plays from disk, and its end is reported as finished, reset, then its position. */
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
        service.playRecord("http://localhost/audio/comment-7.mp3", 4);
        for (int i = 0; i < 50 && events.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("[finished, reset, position 4]", events.toString());
    }
}
