package apiserver;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.coach.business.tools.microschool.http.TemplateApi;
import cn.callalin.android.mars.coach.business.tools.microschool.http.data.TemplateData;
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.ActivityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An API class of the app, on the host its setting names, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class ApiRoundTripTest {

    @Test
    public void activityCreatedThenEditedIsViewedBack() throws Exception {
        ApiServer.start();
        TemplateData data = new TemplateData();
        data.activityType = TemplateApi.ACTIVITY_TYPE_ONE;
        data.originPrice = 3000;
        data.activityRemark = "免费试学";
        ActivityModel created = new TemplateApi().createActivity(data);
        assertTrue(created.getActivityId() > 0);

        TemplateData edited = TemplateData.from(new TemplateApi().getActivity(created.getActivityId()));
        edited.activityRemark = "免费试学一小时";
        new TemplateApi().updateActivity(edited);

        ActivityModel viewed = new TemplateApi().getActivity(created.getActivityId());
        assertEquals("免费试学一小时", viewed.getActivityRemark());
        assertEquals(3000, viewed.getOriginPrice());
    }
}
