package video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import apiserver.ApiServer;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.ActivityVideoListRepository;
import cn.callalin.android.framework.video.lib.common.VideoListWithRecommendRepository;
import cn.callalin.android.framework.video.lib.common.VideoRecommendationRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.tag.VideoTaggedListRepository;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;

/** Video lists are loaded from the server, page after page, into their repositories. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class VideoListRepositoryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    static class Pages implements VideoListRepository.Callback {
        List<Video> page;

        @Override
        public void onGetVideoList(List<Video> videoList) {
            page = videoList;
        }

        @Override
        public void onGetVideoNetError(String message) {
            throw new AssertionError(message);
        }

        @Override
        public void onGetVideoError(int errorCode, String message) {
            throw new AssertionError(message);
        }

        List<Video> await() throws InterruptedException {
            for (long end = ScreenSteps.deadline(); page == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<Video> received = page;
            page = null;
            return received;
        }
    }

    @Test
    public void activityListHoldsTheVideosOfItsTag() throws Exception {
        ActivityVideoListRepository repository = new ActivityVideoListRepository("activity-spring", 7);
        Pages pages = new Pages();
        repository.loadData(pages);
        List<Video> received = pages.await();
        assertEquals(2, received.size());
        assertEquals(101, received.get(0).getId());
        assertEquals(102, repository.getData().get(1).getId());
        assertFalse(repository.hasMore());
    }

    @Test
    public void taggedListPagesOnFromTheCursor() throws Exception {
        VideoTaggedListRepository repository = new VideoTaggedListRepository(7);
        repository.setPageSize(1);
        Pages pages = new Pages();
        repository.loadData(pages);
        assertEquals(101, pages.await().get(0).getId());
        assertTrue(repository.hasMore());

        repository.loadMore(pages);
        assertEquals(102, pages.await().get(0).getId());
        assertEquals(2, repository.getData().size());
        assertFalse(repository.hasMore());
    }

    @Test
    public void recommendationsBesideAVideoAnsweredWithoutAListShowNone() {
        Pages pages = new Pages();
        new RecommendWithListCallback(new VideoListWithRecommendRepository("", 0, "101", "101,102", false), pages)
                .onApiSuccess(new ItemListHolder<>());
        assertTrue(pages.page.isEmpty());
    }

    @Test
    public void furtherRecommendationsAnsweredWithoutAListShowNone() {
        Pages pages = new Pages();
        new RecommendationListCallback(new VideoRecommendationRepository(""), pages).onApiSuccess(new ItemListHolder<>());
        assertTrue(pages.page.isEmpty());
    }
}
