package fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A page loads once, after it is shown, and not before loading is allowed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LazyLoadFragmentTest {

    public static class CountingFragment extends LazyLoadFragment {
        int loads;

        @Override
        public int getLayoutResId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onStartLoading() {
            loads++;
        }
    }

    private static CountingFragment show(boolean allowLoad) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        CountingFragment fragment = new CountingFragment();
        fragment.setAllowLoad(allowLoad);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void loadsOnceAfterTheViewIsShown() {
        CountingFragment fragment = show(true);
        assertEquals(1, fragment.loads);
        ShadowLooper.idleMainLooper();
        assertEquals(1, fragment.loads);
    }

    @Test
    public void waitsUntilLoadingIsAllowed() {
        CountingFragment fragment = show(false);
        assertEquals(0, fragment.loads);
        fragment.setAllowLoad(true);
        assertEquals(1, fragment.loads);
    }
}
