package cn.callalin.android.mars.coach.business.my.verify.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.business.my.verify.fragment.ChangeAvatarFragment;

import static cn.callalin.android.mars.ScreenSteps.signInCoach;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the avatar: the review status from the server decides what the page offers. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAvatarActivityTest {

    @After
    public void signOut() {
        MarsUserManager.getInstance().logout();
    }

    @Test
    public void unreviewedCoachMaySubmitButNotWithoutANewPhoto() throws Exception {
        ApiServer.start();
        signInCoach();

        ChangeAvatarActivity page = Robolectric.buildActivity(ChangeAvatarActivity.class).setup().get();
        ChangeAvatarFragment fragment = (ChangeAvatarFragment) page.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> fragment.statusModel != null);
        TextView submit = page.findViewById(R.id.tv_change_avatar_submit);
        assertEquals("提交审核", submit.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_change_avatar_status).getVisibility());

        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请上传"));
    }
}
