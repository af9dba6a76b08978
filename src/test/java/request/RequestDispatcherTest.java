package request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;

/** A request sent through the dispatcher reaches its callback: the data on success, the message when the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class RequestDispatcherTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    static class ListRequest extends BaseRequest<JSONArray> {
        final String host;

        ListRequest(String host) {
            this.host = host;
            setCallbackOnMainThread(false);
        }

        @Override
        public String getApiHost() {
            return host != null ? host : super.getApiHost();
        }

        @Override
        public Map<String, String> initParams() {
            return Collections.singletonMap("kind", "k");
        }

        @Override
        public String getApiPath() {
            return "/api/open/test/dispatch-item/list.htm";
        }

        @Override
        public void deliverTo(ApiCallback<JSONArray> apiCallback) {
            getAsync(new ResponseCallback<>(apiCallback, JSONArray.class));
        }
    }

    static class Recorder extends ApiCallback<JSONArray> {
        final CountDownLatch finished = new CountDownLatch(1);
        final List<String> events = new ArrayList<>();
        JSONArray data;

        @Override
        public void onApiSuccess(JSONArray result) {
            data = result;
            events.add("success");
        }

        @Override
        public void onFailureMessage(String errorMessage) {
            events.add("http");
        }

        @Override
        public void onErrorCode(int errorCode, String errorMessage) {
            events.add("api " + errorCode);
        }

        @Override
        public void onApiFinished() {
            events.add("finished");
            finished.countDown();
        }

        void await() throws InterruptedException {
            assertTrue(finished.await(ScreenSteps.deadline() - System.currentTimeMillis(), TimeUnit.MILLISECONDS));
        }
    }

    @Test
    public void listIsParsedFromTheDataField() throws Exception {
        Recorder recorder = new Recorder();
        new ListRequest(null).deliverTo(recorder);
        recorder.await();
        assertEquals(java.util.Arrays.asList("success", "finished"), recorder.events);
        assertEquals(0, recorder.data.size());
    }

    @Test
    public void unreachableServerGivesTheMessageThenFinishes() throws Exception {
        Recorder recorder = new Recorder();
        new ListRequest("http://localhost:1").deliverTo(recorder);
        recorder.await();
        assertEquals(java.util.Arrays.asList("http", "finished"), recorder.events);
    }
}
