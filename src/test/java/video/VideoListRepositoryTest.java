package video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.ActivityVideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.mars.CoreTestApplication;

/** An activity's video list is loaded from the server: the videos of its source and tag, in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class VideoListRepositoryTest {

    @Test
    public void activityListHoldsTheVideosOfItsTag() throws Exception {
        ApiServer.start();
        ActivityVideoListRepository repository = new ActivityVideoListRepository("activity-spring", 7);
        final List<Video> received = new ArrayList<>();
        repository.loadData(new VideoListRepository.Callback() {
            @Override
            public void onGetVideoList(List<Video> videoList) {
                received.addAll(videoList);
            }

            @Override
            public void onGetVideoNetError(String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onGetVideoError(int errorCode, String message) {
                throw new AssertionError(message);
            }
        });
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, received.size());
        assertEquals(101, received.get(0).getId());
        assertEquals(102, repository.getData().get(1).getId());
        assertFalse(repository.hasMore());
    }
}
