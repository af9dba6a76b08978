package cn.callalin.android.core.api;

import apiserver.ApiServer;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.impl.DefaultCacheStore;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import api.ApiUrlBuilder;
import util.NameValuePair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The HTTP layer against the replacement API server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class BaseApiTest {
    private static final String HOST = "http://localhost:18731";
    private static final String NO_SERVER = "http://localhost:1";

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    /** An API of the app's kind, on a host the test chooses. */
    static class TestApi extends CacheApi {
        String host = HOST;

        @Override
        protected String getApiHost() {
            return host;
        }

        @Override
        protected String getSignKey() {
            return "key";
        }

        @Override
        public ApiResponse httpPost(String url, List<NameValuePair> params) throws ApiException, HttpException, InternalException {
            return super.httpPost(url, params);
        }

        @Override
        public ApiResponse httpPost(String url, byte[] data) throws ApiException, HttpException, InternalException {
            return super.httpPost(url, data);
        }

        @Override
        public ApiResponse httpGet(String url) throws ApiException, HttpException, InternalException {
            return super.httpGet(url);
        }

        @Override
        public ApiResponse httpGet(CacheConfig config, String url) throws ApiException, HttpException, InternalException {
            return super.httpGet(config, url);
        }

        @Override
        public <T> List<T> httpGetDataList(CacheConfig config, String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
            return super.httpGetDataList(config, url, clazz);
        }
    }

    public static class Record {
        public String name;
    }

    @Test
    public void postedRecordComesBackInTheEnvelopesData() throws Exception {
        TestApi api = new TestApi();
        ApiResponse created = api.httpPost("/api/open/core-test/record/create.htm",
                Arrays.asList(new NameValuePair("name", "一号"), new NameValuePair("skipped", null)));
        long id = created.getData().getLongValue("id");

        ApiResponse view = api.httpGet("/api/open/core-test/record/view.htm?id=" + id);
        assertEquals("一号", view.getData(Record.class).name);
        assertEquals("一号", view.getData("data.name", String.class));
        List<Record> list = api.httpGet("/api/open/core-test/record/list.htm").getDataArray(Record.class);
        assertEquals("一号", list.get(0).name);
        assertEquals(Collections.emptyList(), view.getDataArray("data.missing", Record.class));
    }

    @Test
    public void failedEnvelopeThrowsApiExceptionAndNoServerHttpException() throws Exception {
        TestApi api = new TestApi();
        try {
            api.httpPost("/api/open/core-test/record/create.htm", "{not json".getBytes(StandardCharsets.UTF_8));
            fail();
        } catch (ApiException e) {
            assertEquals(400, e.getErrorCode());
            assertEquals(e.getApiResponse().getMessage(), e.getMessage());
        }
        api.host = NO_SERVER;
        try {
            api.httpGet("/api/open/core-test/record/list.htm");
            fail();
        } catch (HttpException expected) {
        }
    }

    @Test
    public void urlCarriesExtraParamsThenSignOfPathQueryAndKey() {
        String url = ApiUrlBuilder.buildFullUrl("http://h", "/api/a.htm?x=1", "key", Collections.singletonMap("p", "v"));
        assertEquals("http://h/api/a.htm?x=1&p=v&sign=f7542a207528705553c1df6241890f84", url);
        assertEquals("http://other/b?q=2", ApiUrlBuilder.buildFullUrl("http://h", "http://other/b?q=2", "", null));
    }

    @Test
    public void remoteFirstFallsBackToStoredAnswerAndAutoAnswersFromFreshStore() throws Exception {
        TestApi api = new TestApi();
        api.httpPost("/api/open/core-test/cached/create.htm", Collections.singletonList(new NameValuePair("name", "a")));
        DefaultCacheStore store = new DefaultCacheStore(RuntimeEnvironment.getApplication());
        CacheConfig remoteFirst = new CacheConfig.Builder().setCacheMode(CacheMode.REMOTE_FIRST).setCacheStore(store).build();
        String path = "/api/open/core-test/cached/list.htm";
        assertEquals(1, api.httpGetDataList(remoteFirst, path, Record.class).size());

        api.host = NO_SERVER;
        assertEquals("a", api.httpGetDataList(remoteFirst, path, Record.class).get(0).name);

        api.host = HOST;
        CacheConfig auto = new CacheConfig.Builder().setCacheMode(CacheMode.AUTO).setCacheIfNull(60000L).setCacheStore(store).build();
        api.httpGet(auto, path);
        api.httpPost("/api/open/core-test/cached/create.htm", Collections.singletonList(new NameValuePair("name", "b")));
        assertEquals(1, api.httpGetDataList(auto, path, Record.class).size());
        assertEquals(2, api.httpGetDataList(remoteFirst, path, Record.class).size());
    }
}
