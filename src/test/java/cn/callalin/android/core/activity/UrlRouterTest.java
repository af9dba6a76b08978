package cn.callalin.android.core.activity;

import android.content.Intent;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.CoreTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class UrlRouterTest {

    @Test
    public void registeredPageGetsWholeUrlAndOtherWebUrlsOpenInTheWebPageScreen() {
        final String[] opened = new String[1];
        UrlRouter.register("http://test.nav.example/student/view", (context, url) -> {
            opened[0] = url;
            return true;
        });
        assertTrue(UrlRouter.navigate("http://test.nav.example/student/view?id=3"));
        assertEquals("http://test.nav.example/student/view?id=3", opened[0]);

        assertFalse(UrlRouter.navigate("http://test.nav.example/nowhere", false));
        assertTrue(UrlRouter.navigate(RuntimeEnvironment.getApplication(), "http://test.nav.example/nowhere"));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HTML5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://test.nav.example/nowhere", ((HtmlExtra) page.getSerializableExtra(HTML5Activity.EXTRA_HTML)).getOriginUrl());
        assertFalse(UrlRouter.navigate(RuntimeEnvironment.getApplication(), "tel:10086"));
    }
}
