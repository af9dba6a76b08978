package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import org.robolectric.shadows.ShadowToast;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import apiserver.ApiServer;
import apiserver.ApiServerTest;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.Taps;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolPhotoActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.PicRecyclerViewModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.EnvironmentItemEntity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.EnvironmentType;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The school's photos, paged as the environment grid hands them on: the title counts the page shown; a listed picture's report dialog closes by its cross. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SchoolPhotoActivityTest {

    @Test
    public void swipingCountsThePhotoShown() throws Exception {
        ArrayList<EnvironmentItemEntity> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            EnvironmentItemEntity photo = new EnvironmentItemEntity();
            photo.small = photo.large = "http://localhost:18731/images/" + i + ".jpg";
            photos.add(photo);
        }
        Activity host = host();
        SchoolPhotoActivity.start(host, EnvironmentType.SCHOOL, 2001, "驾校环境", 0, 2, photos);
        SchoolPhotoActivity photo = startNext(host, SchoolPhotoActivity.class);
        assertNotNull(text(photo, "1/2"));
        // white on the page's black bar
        assertEquals(android.graphics.Color.WHITE, text(photo, "1/2").getCurrentTextColor());

        photo.viewPager.setCurrentItem(1);
        pump(100);
        assertNotNull(text(photo, "2/2"));
    }

    @Test
    public void nearTheEndOfThePagesTheGridLoadedTheNextPageFollows() throws Exception {
        ApiServer.start();
        // a school of 61 photos, whose grid has loaded its first two pages of 30
        JSONArray images = new JSONArray();
        ArrayList<EnvironmentItemEntity> photos = new ArrayList<>();
        for (int i = 0; i < 61; i++) {
            images.add(new JSONObject().fluentPut("url", "http://localhost:18731/images/" + i + ".jpg"));
            EnvironmentItemEntity photo = new EnvironmentItemEntity();
            photo.small = photo.large = images.getJSONObject(i).getString("url");
            if (i < 60) {
                photos.add(photo);
            }
        }
        ApiServerTest.call("/api/open/v3/jiaxiao-image/create.htm", new JSONObject().fluentPut("jiaxiaoId", 2099).fluentPut("images", images).toJSONString());
        Activity host = host();
        SchoolPhotoActivity.start(host, EnvironmentType.SCHOOL, 2099, "驾校环境", 59, 61, photos);
        SchoolPhotoActivity photo = startNext(host, SchoolPhotoActivity.class);
        waitFor(() -> photo.imageList.size() > 60);
        assertEquals(61, photo.imageList.size());
        assertEquals(images.getJSONObject(60).getString("url"), photo.imageList.get(60).getLarge());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneTheDownloadButtonSavesThePhotoShown() throws Exception {
        ApiServer.start();
        HttpURLConnection upload = (HttpURLConnection) new URL("http://localhost:18731/api/open/v3/upload/image.htm").openConnection();
        upload.setDoOutput(true);
        try (OutputStream body = upload.getOutputStream()) {
            body.write(Files.readAllBytes(Paths.get("src/main/res/drawable/mars__register_class_guide_popup.png")));
        }
        String served = JSON.parseObject(new String(upload.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("data").getString("url");
        for (String url : new String[]{"http://localhost:18731/images/missing.png", served}) {
            ArrayList<EnvironmentItemEntity> photos = new ArrayList<>();
            EnvironmentItemEntity photo = new EnvironmentItemEntity();
            photo.small = photo.large = url;
            photos.add(photo);
            Activity host = host();
            SchoolPhotoActivity.start(host, EnvironmentType.SCHOOL, 2001, "驾校环境", 0, 1, photos);
            SchoolPhotoActivity page = startNext(host, SchoolPhotoActivity.class);
            ShadowToast.reset();
            tap(page.imageButton);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            if (url == served) {
                assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("已保存到："));
            } else {
                assertEquals("~_~ 图片下载失败 ", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhoneAListedPicturesReportClosesByItsCross() throws Exception {
        PicRecyclerViewModel picture = new PicRecyclerViewModel();
        picture.setSmall("http://localhost:18731/images/0.jpg");
        picture.setLarge(picture.getSmall());
        Activity host = host();
        // as a school's picture list opens its picture
        PhotoGalleryActivity.startWithModels(host, 0, "图片列表", new ArrayList<>(Collections.singletonList(picture)));
        PhotoGalleryActivity gallery = startNext(host, PhotoGalleryActivity.class);
        Taps.tap(text(gallery, "举报"));
        Dialog report = ((DialogFragment) gallery.getSupportFragmentManager().getFragments()
                .stream().filter(shown -> shown instanceof DialogFragment).findFirst().get()).getDialog();
        Taps.tap(report.findViewById(R.id.iv_close));
        assertFalse(report.isShowing());
    }
}
