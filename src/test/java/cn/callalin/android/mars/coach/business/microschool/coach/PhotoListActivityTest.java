package cn.callalin.android.mars.coach.business.microschool.coach;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.PhotoListActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.api.CoachImageDeleteApi;
import cn.callalin.android.mars.common.api.CoachImageListApi;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.uicore.view.loadview.LoadView;

import static cn.callalin.android.mars.ScreenSteps.pickPhoto;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The coach's own photos, a list on the top-bar screen: none shows the top bar's no-data view, an upload the grid. */
@RunWith(RobolectricTestRunner.class)
public class PhotoListActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void noPhotosShowTheNoDataViewAndAnUploadShowsThem() throws Exception {
        signIn();
        // photos that earlier tests left go first: this coach has none
        String coachId = String.valueOf(MarsUserManager.getInstance().getMarsUser().getCoachId());
        for (PhotoItem photo : new CoachImageListApi(coachId, 1, 100).request().getData()) {
            new CoachImageDeleteApi(photo.getImageId()).request();
        }
        Activity host = host();
        PhotoListActivity.launch(host);
        PhotoListActivity photos = startNext(host, PhotoListActivity.class);
        assertNotNull(text(photos, "空空如也"));
        assertFalse(photos.photoGrid.isShown());

        text(photos, "立即上传").performClick();
        pickPhoto(photos);
        waitFor(() -> !photos.dataList.isEmpty());
        pump(100);
        assertTrue(photos.photoGrid.isShown());
        assertNull(text(photos, "空空如也"));
        assertFalse(((LoadView) photos.loadView).switchLayout.isShown());
        // with photos, the upload button stands under the grid
        assertTrue(text(photos, "上传照片").getHeight() > 0);
    }
}
