package app.saturn.coin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;

/** The user's coins are checked, then the reward is fetched; the listener hears both from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class CoinCountTest {

    @Test
    public void availableCoinsThenRewardReachTheListener() throws Exception {
        ApiServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> heard = new ArrayList<>();
        CoinRequestHelper.fetchCoinCountQuietly(activity, new CoinRequestHelper.CoinListener() {
            @Override
            public void onSuccess(int requestType, int coin) {
                heard.add(requestType);
                heard.add(coin);
            }

            @Override
            public void onFailure(Exception e) {
                heard.add(-1);
            }
        });
        for (long end = ScreenSteps.deadline(); heard.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 100 coins available (user-coin), a reward of 5 (reward-coin.htm)
        assertEquals("[100, 5]", heard.toString());
    }
}
