package app.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.core.CallalinWebView;
import cn.callalin.android.mars.CoreTestApplication;
import moon.AppContext;

/** The app-recommendation calls that the start registers: a page asks which apps are installed, a link fetches one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class MoonProtocolTest {

    @Before
    public void register() {
        AppContext.init(CallalinConfig.getContext());
        MoonProtocol.registerBridge();
        MoonProtocol.registerSchemes();
    }

    @Test
    public void pageLearnsWhichAppsAreInstalled() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CallalinWebView page = new CallalinWebView(activity);
        activity.setContentView(page);
        String apps = "[{\"pkg\":\"" + CallalinConfig.getContext().getPackageName() + "\",\"appId\":1},"
                + "{\"pkg\":\"com.example.none\",\"appId\":2}]";
        assertTrue(page.handleBridgeUrl("callalin://core/app/check?callback=onApps&pkg=" + Uri.encode(apps)));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"data\":[0,1]"));
    }

    @Test
    public void installLinkFetchesAMissingAppsApk() {
        assertTrue(UrlRouter.navigate("http://moon.nav.callalin.cn/install?appId=7&pkg=com.example.none"
                + "&apkUrl=" + Uri.encode("https://example.com/none.apk"), false));
        Intent fetch = shadowOf(CallalinConfig.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fetch.getAction());
        assertEquals("https://example.com/none.apk", fetch.getDataString());
    }
}
