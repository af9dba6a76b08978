package cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/** The main page's data is fetched once per host unless refreshed; a popup shows once per period. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheRulesTest {

    static class CountingTask extends CacheTask<Void, Void, String> {
        final AtomicInteger fetches;
        String shown;

        CountingTask(CacheStore<?> store, AtomicInteger fetches) {
            super(store, "home", CacheUtils.joinKeys("home", "all"));
            this.fetches = fetches;
        }

        @Override
        public String fetchInBackground(Void... params) {
            return "page " + fetches.incrementAndGet();
        }

        @Override
        public void onPostExecute(String result) {
            shown = result;
        }
    }

    private static String run(CountingTask task) throws Exception {
        task.execute();
        task.get();
        ShadowLooper.idleMainLooper();
        return task.shown;
    }

    @Test
    public void storedPageIsReusedUntilARefreshIsForced() throws Exception {
        CacheStore<Object> store = CacheUtils.newCache();
        AtomicInteger fetches = new AtomicInteger();

        assertEquals("page 1", run(new CountingTask(store, fetches)));
        assertEquals("page 1", run(new CountingTask(store, fetches)));
        CountingTask refresh = new CountingTask(store, fetches);
        refresh.setForceRefresh();
        assertEquals("page 2", run(refresh));
        // without a store (no host activity) every load fetches
        assertEquals("page 3", run(new CountingTask(null, fetches)));
    }

    @Test
    public void entryRunsOncePerPeriod() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the store kept from an earlier test's application goes: the records are this app's
        Field store = CacheManager.class.getDeclaredField("preferences");
        store.setAccessible(true);
        store.set(null, null);
        CacheManager.enableCache(app);
        AtomicInteger shown = new AtomicInteger();

        CacheManager.Finder.find(app, "rank_rise_dialog").execute(shown::incrementAndGet);
        CacheManager.Finder.find(app, "rank_rise_dialog").execute(shown::incrementAndGet);
        assertEquals(1, shown.get());

        // an expired record is trimmed, and the action runs again
        app.getSharedPreferences("cache_manager", 0).edit()
                .putString("rank_rise_dialog", (System.currentTimeMillis() - CacheManager.CacheFile.EXPIRE_UNIT) + "," + CacheManager.CacheFile.EXPIRE_UNIT).commit();
        CacheManager.trimCache();
        CacheManager.get(app, "rank_rise_dialog").execute(shown::incrementAndGet);
        assertEquals(2, shown.get());
    }
}
