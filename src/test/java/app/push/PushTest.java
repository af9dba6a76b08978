package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import android.os.Looper;

import apiserver.ApiServer;

import com.alibaba.fastjson.JSON;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.Scanner;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.push.PushStatus;
import cn.callalin.android.push.data.PushData;
import cn.callalin.android.mars.core.api.MarsApiManager;
import cn.callalin.android.push.mipush.MiPushMessageReceiver;

/** Push as the Xiaomi receiver drives it: registration binds the token's bucket tags, a click opens the push's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class PushTest {

    @Before
    public void startPush() {
        PushManager.instance = null;
        PushManager.getInstance(CallalinConfig.getContext()).init();
        // the channel is set up 7 seconds after init
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
    }

    private static MiPushCommandMessage register(String token, long resultCode) {
        MiPushCommandMessage message = new MiPushCommandMessage();
        message.command = "register";
        message.commandArguments = Collections.singletonList(token);
        message.resultCode = resultCode;
        return message;
    }

    @Test
    public void registrationBindsBucketTags() {
        MiPushMessageReceiver receiver = new MiPushMessageReceiver();
        receiver.onCommandResult(CallalinConfig.getContext(), register("token-a", 70003));
        assertFalse(PushManager.getInstance().isRegistered());

        receiver.onCommandResult(CallalinConfig.getContext(), register("token-a", 0));
        PushManager manager = PushManager.getInstance();
        assertTrue(manager.isRegistered());
        assertTrue(manager.getTags().contains("g7:" + PushManager.calcBucket("token-a", 7)));
        assertTrue(manager.getTags().contains("g30:" + PushManager.calcBucket("token-a", 30)));
    }

    @Test
    public void clickedPushOpensItsPageAndIsReportedOpened() throws Exception {
        ApiServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiPushMessage message = new MiPushMessage();
        message.content = "{\"pid\":\"p-41\",\"mcUrl\":\"https://example.com/news/41\"}";
        new MiPushMessageReceiver().onNotificationMessageClicked(activity, message);

        Intent opened = ScreenSteps.opened(activity, HTML5Activity.class.getName());
        assertEquals("https://example.com/news/41",
                ((HtmlExtra) opened.getSerializableExtra(HTML5Activity.EXTRA_HTML)).getOriginUrl());
        String reported = "";
        for (long end = ScreenSteps.deadline(); !reported.contains("p-41") && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            try (InputStream in = new URL(MarsApiManager.getApiHost() + "/api/open/push/status/list.htm").openStream()) {
                reported = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
        }
        assertEquals("OPEN", JSON.parseObject(reported).getJSONArray("data").getJSONObject(0).getString("status"));
    }

    @Test
    public void settingsKeepOnlyAValidQuietRangeAndAnUnopenablePushIsIllegal() {
        PushManager manager = PushManager.getInstance();
        manager.updateSettings(false, true, false, true, 22, 0, 6, 0);
        PushSettings stored = new PushSettings(CallalinConfig.getContext()
                .getSharedPreferences(PushManager.PUSH_PREFERENCE, 0));
        assertFalse(stored.isAccept());
        assertEquals(1 | 4, stored.getFlags());
        // a range over midnight is refused: the whole day stays
        assertEquals(0, stored.getStartHour());
        assertEquals(23, stored.getEndHour());

        PushData nothing = JSON.parseObject("{\"pid\":\"p-9\",\"showAction\":\"x.none\"}", PushData.class);
        assertEquals(PushStatus.ILLEGAL, manager.handleNotificationClick(Robolectric.setupActivity(Activity.class), nothing));
    }
}
