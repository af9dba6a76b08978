package cn.callalin.android.mars.coach.business.microschool.jiaxiao.http;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.coach.business.tools.comment.http.DianPingRecordCreateApi;

import static org.junit.Assert.assertEquals;

/** A tag's comments of a coach are answered as their ids, which the comment list then loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class CommentApiTest {

    @Test
    public void aTagAnswersTheIdsOfTheCoachsComments() throws Exception {
        ApiServer.start();
        DianPingRecordCreateApi create = new DianPingRecordCreateApi();
        create.placeToken = "coach";
        create.topic = 1077;
        create.content = "约车方便";
        create.tags = "耐心";
        long id = create.request().id;
        assertEquals(Collections.singletonList(id), new CommentApi().getTagIdList("coach", "1077", "耐心", 0).getItemList());
    }
}
