package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The replacement API server's rules, through HTTP; each test keeps to collections of this run. */
public class ApiServerTest {

    private static final String HOST = "http://localhost:18731";
    private static final String RUN = Long.toString(System.nanoTime(), 36);
    private static final String FIELD = "/api/open/test/field-" + RUN;
    private static final String STUDENT = "/api/open/test/student-" + RUN;
    private static final String GIFT = "/api/open/test/gift-" + RUN;

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @Test
    public void createThenListViewAndDelete() throws Exception {
        JSONObject created = call(FIELD + "/create-or-update.htm", "name=%E4%B8%80%E5%8F%B7&imageList=%5B%7B%22url%22%3A%22a%22%7D%5D&sign=x");
        long id = created.getJSONObject("data").getLongValue("id");
        assertTrue(created.getBooleanValue("success"));
        assertEquals(0, created.getIntValue("errorCode"));

        JSONObject list = call(FIELD + "/list-by-jiaxiao.htm?page=1&limit=20", null);
        JSONArray records = list.getJSONArray("data");
        assertEquals(1, records.size());
        assertEquals("一号", records.getJSONObject(0).getString("name"));
        assertEquals("a", records.getJSONObject(0).getJSONArray("imageList").getJSONObject(0).getString("url"));
        assertFalse(records.getJSONObject(0).containsKey("sign"));
        assertEquals(1, list.getJSONObject("paging").getIntValue("total"));

        call(FIELD + "/update.htm", "id=" + id + "&address=here");
        call(FIELD + "/update-intro.htm", "introduction=big");
        JSONObject view = call(FIELD + "/view.htm?id=" + id, null).getJSONObject("data");
        assertEquals("一号", view.getString("name"));
        assertEquals("here", view.getString("address"));
        assertEquals("big", view.getString("introduction"));

        assertTrue(call(FIELD + "/delete.htm?id=" + id, null).getBooleanValue("data"));
        assertEquals(0, call(FIELD + "/list.htm", null).getJSONArray("data").size());
        assertNull(call(FIELD + "/view.htm?id=" + id, null).get("data"));
        assertFalse(call(FIELD + "/delete.htm?id=" + id, null).getBooleanValue("data"));
    }

    @Test
    public void listPagesByPageOrCursorAndMatchesFieldsRecordsHold() throws Exception {
        for (int i = 1; i <= 5; i++) {
            call(STUDENT + "/create.htm", "{\"name\":\"s" + i + "\",\"groupId\":" + (i % 2) + "}");
        }
        JSONObject second = call(STUDENT + "/list.htm?page=2&limit=2", null);
        assertEquals("s3", second.getJSONArray("data").getJSONObject(0).getString("name"));
        assertEquals(5, second.getJSONObject("paging").getIntValue("total"));
        assertTrue(second.getJSONObject("paging").getBooleanValue("hasMore"));
        assertEquals("4", second.getJSONObject("paging").getString("cursor"));

        JSONObject last = call(STUDENT + "/list.htm?cursor=4&pageSize=2", null);
        assertEquals(1, last.getJSONArray("data").size());
        assertFalse(last.getJSONObject("paging").getBooleanValue("hasMore"));
        assertNull(last.getJSONObject("paging").getString("cursor"));

        JSONArray odd = call(STUDENT + "/list-by-group.htm?groupId=1&id=99&type=2", null).getJSONArray("data");
        assertEquals(3, odd.size());
    }

    @Test
    public void otherCallsAnswerFromWhatIsStored() throws Exception {
        long id = call(GIFT + "/create.htm", "title=t").getJSONObject("data").getLongValue("id");
        assertTrue(call(GIFT + "/reply.htm", "id=" + id + "&replyMessage=thanks").getBooleanValue("data"));
        assertEquals("thanks", call(GIFT + "/view.htm?id=" + id, null).getJSONObject("data").getString("replyMessage"));
        assertNull(call(GIFT + "/count-summary.htm", null).get("data"));
    }

    @Test
    public void endpointsFileSetsTheShapeThatCallersRead() throws Exception {
        assertEquals(Boolean.TRUE, call("/api/open/v3/admin/recruit-site/create.htm", "name=a").get("data"));
        call("/api/open/v3/admin/gift-reward/create.htm", "giftName=flower");
        // the gift list's first page (MyGiftFragment's cursor: below the largest id), newest first
        JSONObject data = call("/api/open/v3/admin/gift-reward/list.htm?cursor=" + Long.MAX_VALUE, null).getJSONObject("data");
        assertEquals("flower", data.getJSONArray("itemList").getJSONObject(0).getString("giftName"));
        assertFalse(data.getBooleanValue("hasMore"));
    }

    @Test
    public void secondProgramsRankListOrdersByScopeJoinsProfilesAndRefusesLicences() throws Exception {
        String school = "&schoolId=" + Math.abs(RUN.hashCode());
        call("/jiakao/sync_profile", "imei=a" + RUN + "&userid=a" + RUN + "&nickname=old");
        call("/jiakao/sync_profile", "imei=a" + RUN + "&userid=a" + RUN + "&nickname=Li");
        call("/jiakao/exam_rank_post", "imei=a" + RUN + "&userid=a" + RUN + "&score=80&usedTime=300" + school);
        call("/jiakao/exam_rank_post", "imei=b" + RUN + "&score=90&usedTime=400" + school);
        call("/jiakao/exam_rank_post", "imei=c" + RUN + "&score=90&usedTime=200" + school);
        call("/jiakao/exam_rank_post", "imei=d" + RUN + "&score=100&usedTime=100&schoolId=0");
        JSONObject answer = call("/jiakao/exam_rank", "imei=a" + RUN + "&scope=School&timeRange=Today&from=1&size=2" + school);
        assertTrue(answer.getBooleanValue("result"));
        JSONArray ranks = answer.getJSONObject("data").getJSONArray("rankList");
        assertEquals("b" + RUN, ranks.getJSONObject(0).getString("imei"));
        assertEquals(2, ranks.getJSONObject(0).getIntValue("rank"));
        JSONObject best = answer.getJSONObject("data").getJSONObject("bestRank");
        assertEquals(3, best.getIntValue("rank"));
        assertEquals("Li", best.getString("nickname"));

        assertFalse(call("/jiakao/verify_auth_code", "code=1").getBooleanValue("result"));
    }

    @Test
    public void aFollowUpsNextTimeFilesTheInquiryOverdueOrLater() throws Exception {
        // seed.json's 孙同学 (863), one of the coach's own inquiries: due yesterday (1), tomorrow (3)
        long day = 24 * 3600 * 1000L;
        for (long sign : new long[] {-1, 1}) {
            call("/api/open/v3/admin/user-baoming/add-trace.htm", "baomingId=863&label=1&traceTime=" + (System.currentTimeMillis() + sign * day));
            JSONArray due = call("/api/open/v3/admin/user-baoming/list-my-baoming-trace.htm?label=-100", null).getJSONObject("data").getJSONArray("itemList");
            assertEquals(2 + sign, due.stream().map(JSONObject.class::cast).filter(one -> one.getLongValue("id") == 863).findFirst().get().getLongValue("traceGroup"));
        }
    }

    /** GET when body is null, else POST of body (a form, or JSON). */
    public static JSONObject call(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(HOST + path).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    }
}
