package cn.callalin.android.mars.coach.common.upload.api;

import apiserver.ApiServer;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.EnvironmentItemEntity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.http.JiaXiaoImageList2Api;
import cn.callalin.android.mars.coach.common.upload.model.UploadImage;

import static org.junit.Assert.assertEquals;

/** Photos uploaded for a school, as the upload page sends them, show in the school's photo list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class MarsUploadApiTest {

    @Test
    public void uploadedPhotosShowInTheSchoolsPhotoList() throws Exception {
        ApiServer.start();
        long jiaxiaoId = System.nanoTime() % 1000000 + 10000;
        List<UploadImage> images = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            UploadImage image = new UploadImage();
            image.setUrl("http://localhost:18731/images/school-" + jiaxiaoId + "-" + i + ".jpg");
            images.add(image);
        }
        new MarsUploadApi().uploadImages(String.valueOf(jiaxiaoId), JSON.toJSONString(images));

        List<EnvironmentItemEntity> photos = new JiaXiaoImageList2Api(jiaxiaoId).request().getData();
        assertEquals(2, photos.size());
        assertEquals(images.get(0).getUrl(), photos.get(0).getSmall());
        assertEquals(images.get(1).getUrl(), photos.get(1).getLarge());
    }
}
