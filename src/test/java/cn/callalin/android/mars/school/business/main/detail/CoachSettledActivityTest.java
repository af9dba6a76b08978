package cn.callalin.android.mars.school.business.main.detail;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.school.business.main.detail.activity.CoachSettledActivity;
import cn.callalin.android.mars.school.business.main.model.CoachSettledListItemModel;
import cn.callalin.android.mars.school.business.main.model.CoachSettledListItemModel.CoachSettledListType;
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertEquals;

/** The school's settled coaches: the count it was opened with heads the list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CoachSettledActivityTest {

    @Test
    public void countItWasOpenedWithHeadsTheList() throws Exception {
        signIn();
        CommonPageHeaderDataModel header = new CommonPageHeaderDataModel();
        header.setTitle("已入驻教练数");
        header.setCount(3);
        Activity host = host();
        CoachSettledActivity.start(host, header);
        CoachSettledActivity settled = startNext(host, CoachSettledActivity.class);

        ListView list = settled.findViewById(R.id.list);
        CoachSettledListItemModel first = (CoachSettledListItemModel) list.getAdapter().getItem(0);
        assertEquals(CoachSettledListType.HEADER, first.getType());
        assertEquals(3L, first.getHeader().getCount());
    }
}
