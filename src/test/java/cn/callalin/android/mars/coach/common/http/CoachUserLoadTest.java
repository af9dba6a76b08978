package cn.callalin.android.mars.coach.common.http;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.MarsUserPreferences;
import cn.callalin.android.mars.api.vo.CoachPost;
import cn.callalin.android.mars.refactor.common.model.MarsUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The coach user the start loads: sent as the coach's info, fetched back and kept on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class CoachUserLoadTest {

    @Test
    public void submittedInfoIsFetchedAsTheUserAndKept() throws Exception {
        ApiServer.start();
        final CoachPost post = new CoachPost();
        post.setName("王教练");
        post.setCityCode("330100");
        post.setJiaxiaoId(12);
        final boolean[] submitted = new boolean[1];
        final MarsUser[] user = new MarsUser[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                MarsUser seeded = CommonHttpHelper.getMarsUser();
                submitted[0] = CommonHttpHelper.submitInfo(post);
                user[0] = CommonHttpHelper.getMarsUser();
                // the other tests sign in as the seeded coach: its info is sent back
                CoachPost back = new CoachPost();
                back.setName(seeded.getName());
                back.setCityCode(seeded.getCityCode());
                back.setJiaxiaoId(seeded.getJiaxiaoId());
                CommonHttpHelper.submitInfo(back);
            }
        });
        worker.start();
        worker.join();

        assertTrue(submitted[0]);
        assertEquals("330100", user[0].getCityCode());
        assertEquals(12, user[0].getJiaxiaoId());
        MarsUserPreferences.setMarsUser(user[0]);
        assertEquals("330100", MarsUserPreferences.getMarsUser().getCityCode());
    }

    @Test
    public void requestsAreRefusedOnTheMainThread() {
        try {
            CommonHttpHelper.getMarsUser();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Cannot call in UI thread.", expected.getMessage());
        }
    }
}
