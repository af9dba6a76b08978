package video.interact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.common.model.entity.VideoState;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;
import video.view.VideoInteractView;
import video.view.VoteView;

/** A video is favourited and liked on the server, and only by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class VideoInteractPresenterTest {

    static class Views implements VideoInteractView, VoteView {
        final List<String> events = new ArrayList<>();

        public void onFavoriteSuccess(long videoId) { events.add("favorite " + videoId); }
        public void onFavoriteFailed(long videoId) { events.add("favorite failed " + videoId); }
        public void onLikeVideoSuccess(long videoId, int position) { events.add("like " + videoId + " at " + position); }
        public void onLikeVideoFailed(long videoId, int position) { events.add("like failed " + videoId); }
        public void onVideoStatesLoaded(List<VideoState> states) { }
        public void onReportStateSuccess(Video video, VideoState state) { }
        public void onReportStateFailed(Video video, VideoState state, String message) { events.add("report failed " + message); }
        public void onLikeActionSuccess(long videoId) { events.add("action " + videoId); }
        public void onLikeActionError(long videoId, String message) { events.add("action error " + message); }
        public void onLikeActionRequestFailed(long videoId, String message) { }
        public void onLikeStatusSuccess(long videoId) { events.add("status " + videoId); }
        public void onLikeStatusError(long videoId, String message) { events.add("status error " + message); }
        public void onLikeStatusRequestFailed(long videoId, String message) { }

        String await() throws InterruptedException {
            for (long end = ScreenSteps.deadline(); events.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return events.isEmpty() ? null : events.remove(0);
        }
    }

    // a test of another class may leave its user signed in
    @Before
    @After
    public void signOut() {
        AccountManager.getInstance().logout();
    }

    @Test
    public void signedInUserFavouritesAndLikesOthersAreRefused() throws Exception {
        ApiServer.start();
        Views views = new Views();
        VideoInteractPresenter presenter = new VideoInteractPresenter();
        presenter.attachView(views);

        presenter.favoriteVideo(101);
        assertEquals("favorite failed 101", views.await());
        presenter.reportVideoState("follow", new Video(), null);
        assertEquals("report failed Null", views.await());

        AccountManager.getInstance().login(RuntimeEnvironment.getApplication(), (LoginModel) null);
        presenter.favoriteVideo(101);
        assertEquals("favorite 101", views.await());
        presenter.likeVideo(102, 3);
        assertEquals("like 102 at 3", views.await());

        VotePresenter vote = new VotePresenter();
        vote.attachView(views);
        vote.sendLikeStatus(1, 102);
        assertEquals("status 102", views.await());
    }

    @Test
    public void likeAnswerWithoutBodyIsReportedAsError() {
        Views views = new Views();
        VotePresenter vote = new VotePresenter();
        vote.attachView(views);
        new CancelLikeCallback(vote, 102).onApiSuccess(null);
        new LikeCallback(vote, 102).onApiSuccess(null);
        assertEquals(Arrays.asList("action error 点赞失败", "status error 点赞失败"), views.events);
    }
}
