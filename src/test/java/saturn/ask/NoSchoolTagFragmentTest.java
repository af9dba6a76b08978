package saturn.ask;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import app.saturn.bridge.SaturnFacade;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.sdk.model.SchoolInfo;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import subscribe.tag.SchoolManager2;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The community's school channel (SaturnFacade.getSchoolFragmentClass): the choice of a school, or its topics. */
@RunWith(RobolectricTestRunner.class)
public class NoSchoolTagFragmentTest {

    private static NoSchoolTagFragment open(ActivityController<FragmentActivity> host) {
        FragmentActivity activity = host.setup().get();
        Fragment fragment = Fragment.instantiate(activity, SaturnFacade.getInstance().getSchoolFragmentClass().getName());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (NoSchoolTagFragment) fragment;
    }

    @Test
    public void withoutSchoolItOffersTheChoice() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        NoSchoolTagFragment page = open(host);
        assertEquals(View.VISIBLE, page.noSchoolView.getVisibility());
        page.getView().findViewById(R.id.choose_school).performClick();
        assertEquals(SelectDriveSchoolActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        host.destroy();
    }

    @Test
    public void withSchoolItListsTheSchoolTopics() throws Exception {
        ApiServer.start();
        SchoolManager2.updateSchool(SchoolManager2.getDebugSchool());
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        NoSchoolTagFragment page = open(host);
        waitFor(() -> !page.listAdapter.getData().isEmpty());
        TopicItemViewModel row = page.listAdapter.getData().get(0);
        assertEquals("本周六加开倒库练习", ((TopicListCommonViewModel) row).topicData.getTitle());
        assertEquals(View.GONE, page.noSchoolView.getVisibility());
        assertEquals(34602, SchoolManager2.getCurrentSchool().getTagId());
        host.destroy();
    }
}
