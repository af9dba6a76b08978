package cn.callalin.android.mars.uicore.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.NetErrorView;

/** A page loads its data off the main thread; a failed request shows the network error page, whose retry loads again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class MarsAsyncLoadFragmentTest {

    public static class TextFragment extends MarsAsyncLoadFragment<String> {
        final List<String> answers = new ArrayList<>();
        final List<String> shown = new ArrayList<>();
        int requests;

        @Override
        public int getContentLayout() {
            return R.layout.mars__view_loading;
        }

        @Override
        public String request() throws HttpException {
            String answer = answers.get(requests++);
            if (answer == null) {
                throw new HttpException("offline");
            }
            return answer;
        }

        @Override
        public void onDataLoaded(String data) {
            shown.add(data);
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFailedRequestShowsTheErrorPageAndRetryLoadsTheData() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        TextFragment fragment = new TextFragment();
        fragment.answers.add(null);
        fragment.answers.add("data");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();

        assertEquals(1, fragment.requests);
        assertTrue(fragment.statusContainer.getChildAt(0) instanceof NetErrorView);
        assertEquals(View.INVISIBLE, fragment.container.getVisibility());

        fragment.statusContainer.findViewById(R.id.btn_retry).performClick();
        settle();

        assertEquals(2, fragment.requests);
        assertEquals("[data]", fragment.shown.toString());
        assertEquals(View.GONE, fragment.statusContainer.getVisibility());
        assertEquals(View.VISIBLE, fragment.container.getVisibility());
    }
}
