package cn.callalin.android.mars.coach.business.tools.teachvideo.api;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.coach.business.tools.teachvideo.mvp.model.TeachVideoItemModel;

import static org.junit.Assert.assertEquals;

/** The teaching videos of one subject and car style, as the video list page fetches them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class VideoListApiTest {

    @Test
    public void fetchesTheSubjectsVideosOfTheCarStyle() throws Exception {
        ApiServer.start();
        final Object[] videos = new Object[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                videos[0] = new VideoListApi().fetchVideoList(2, null, "car", 50);
            }
        });
        worker.start();
        worker.join();

        @SuppressWarnings("unchecked")
        List<TeachVideoItemModel> list = (List<TeachVideoItemModel>) videos[0];
        assertEquals(2, list.size());
        assertEquals("倒车入库", list.get(0).getTitle());
        assertEquals("http://localhost/exam-project/2", list.get(1).detailImageUrl);
    }
}
