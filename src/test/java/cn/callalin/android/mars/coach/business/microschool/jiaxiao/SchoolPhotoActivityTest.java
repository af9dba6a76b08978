package cn.callalin.android.mars.coach.business.microschool.jiaxiao;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolPhotoActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.EnvironmentItemEntity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.EnvironmentType;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertNotNull;

/** The school's photos, paged as the environment grid hands them on: the title counts the page shown. */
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

        photo.viewPager.setCurrentItem(1);
        pump(100);
        assertNotNull(text(photo, "2/2"));
    }
}
