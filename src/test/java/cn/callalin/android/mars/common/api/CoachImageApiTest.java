package cn.callalin.android.mars.common.api;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The coach's photo page: photos posted as one list show one by one, and a deleted one goes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class CoachImageApiTest {

    @Test
    public void postedPhotosAreListedAndOneIsDeleted() throws Exception {
        ApiServer.start();
        String run = Long.toString(System.nanoTime(), 36);
        String images = "[{\"fileType\":\"image/jpeg\",\"url\":\"http://localhost:18731/images/" + run + "-1.jpg\"},"
                + "{\"fileType\":\"image/jpeg\",\"url\":\"http://localhost:18731/images/" + run + "-2.jpg\"}]";
        assertTrue(new CoachImageCreateApi(images).request());

        PhotoItem first = mine(run).get(0);
        assertEquals("http://localhost:18731/images/" + run + "-1.jpg", first.getLarge());
        assertEquals(2, mine(run).size());

        assertTrue(new CoachImageDeleteApi(first.getImageId()).request());
        assertEquals(1, mine(run).size());
    }

    /** The listed photos of this run. */
    private static List<PhotoItem> mine(String run) throws Exception {
        List<PhotoItem> photos = new CoachImageListApi("1001", 1, 100).request().getData();
        photos.removeIf(photo -> !photo.getUrl().contains(run));
        return photos;
    }
}
