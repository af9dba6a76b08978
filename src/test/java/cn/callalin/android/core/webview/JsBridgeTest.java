package cn.callalin.android.core.webview;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.core.webview.core.JsBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class JsBridgeTest {

    @Test
    public void pageCallReachesTheFunctionOfItsHostAndUnknownOnesFail() {
        final String[] got = new String[1];
        JsBridge bridge = new JsBridge("contact.test.example");
        bridge.registerHandler("getContact", params -> {
            got[0] = params.get("id");
            return JsBridge.result("张三", "");
        });
        assertTrue(bridge.handleUrl("callalin://contact.test.example/getContact?id=7"));
        assertEquals("7", got[0]);
        assertFalse(bridge.handleUrl("callalin://other.test.example/getContact?id=8"));
        assertEquals("7", got[0]);

        JSONObject answer = JSON.parseObject(bridge.invoke("getContact", Collections.singletonMap("id", "9")));
        assertTrue(answer.getBooleanValue("success"));
        assertEquals("张三", answer.getString("data"));
        JSONObject missing = JSON.parseObject(bridge.invoke("nothing", Collections.<String, String>emptyMap()));
        assertFalse(missing.getBooleanValue("success"));
    }
}
