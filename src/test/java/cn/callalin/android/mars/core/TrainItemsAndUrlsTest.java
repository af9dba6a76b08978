package cn.callalin.android.mars.core;

import org.junit.Test;
import org.junit.runner.RunWith;

import cn.callalin.android.mars.CoreTestApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;
import cn.callalin.android.mars.core.manager.TrainItemManager;
import cn.callalin.android.mars.core.manager.vo.TrainItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the training screens and the API calls rest on: item lookup and URL building. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class TrainItemsAndUrlsTest {

    @Test
    public void itemsAreFoundInSubjectTwoThenThree() {
        TrainItemManager manager = TrainItemManager.getInstance();
        TrainItem reversing = manager.findItemInAnySubject(manager.findSubjectTwo().getItems().get(0).getCode());
        assertEquals("倒车入库", reversing.getItem());
        TrainItem start = manager.findItemInAnySubject(manager.findSubjectThree().getItems().get(1).getCode());
        assertEquals("起步", start.getItem());
        assertNull(manager.findItemInAnySubject(-1));
        assertNull(manager.findItem(2, start.getCode()));
    }

    @Test
    public void urlsJoinHostPathAndEncodedParameters() {
        assertEquals("http://api.test/api/open/list.htm?page=2&name=%E6%9D%8E+%E5%9B%9B",
                new CallalinUrlBuilder("api.test/", "/api/open/list.htm").addParam("page", 2).addParam("name", "李 四")
                        .addParam("empty", null).getUrl().toString());
        assertEquals("/list.htm?a=1&b=2", new CallalinUrlBuilder("list.htm?a=1").addParam("b", 2).getUrl().toString());
        assertEquals("/list.htm", new CallalinUrlBuilder("list.htm?").getUrl().toString());
        assertEquals("http://api.test/api/open/list.htm", new CallalinUrlBuilder("api.test", "api/open/list.htm").getUrl().toString());
    }
}
