package cn.callalin.android.mars.school;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.school.business.main.view.NoDataView;
import cn.callalin.android.mars.school.business.me.mvp.model.InfoManageContainerModel;
import cn.callalin.android.mars.school.business.me.mvp.presenter.InfoManageContainerPresenter;
import cn.callalin.android.mars.school.business.me.mvp.view.InfoManageContainerView;
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel;
import cn.callalin.android.mars.school.common.CommonPageHeaderPresenter;
import cn.callalin.android.mars.school.common.CommonPageHeaderView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Parts of the school pages: the detail header's count, the info-manage block's done marks and the
 * empty placeholder, inflated from the layout number its code names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class SchoolPagePartsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void headerShowsCountsFromTenThousandInTenThousands() {
        CommonPageHeaderView view = CommonPageHeaderView.newInstance(activity);
        CommonPageHeaderPresenter presenter = new CommonPageHeaderPresenter(view);
        CommonPageHeaderDataModel model = new CommonPageHeaderDataModel();
        model.setTitle("本驾校网络曝光量");
        model.setCount(12345);
        presenter.bind(model);
        assertEquals("本驾校网络曝光量", view.getTitleText().getText().toString());
        assertEquals("1.23", view.getRankText().getText().toString());
        assertEquals(View.VISIBLE, view.getUnitText().getVisibility());

        model.setCount(9999);
        presenter.bind(model);
        assertEquals("9999", view.getRankText().getText().toString());
        assertEquals(View.GONE, view.getUnitText().getVisibility());
    }

    @Test
    public void infoManageMarksOnlySectionsWithEntriesDone() {
        InfoManageContainerView view = InfoManageContainerView.Companion.newInstance(activity);
        InfoManageContainerModel model = new InfoManageContainerModel();
        model.setCourseNumber(2);
        new InfoManageContainerPresenter(view).bind(model);

        assertEquals("班型设置", view.getClassSetting().getTvName().getText().toString());
        assertEquals(View.VISIBLE, view.getClassSetting().getIvDoneIcon().getVisibility());
        assertEquals(View.GONE, view.getTrainingFieldSetting().getIvDoneIcon().getVisibility());
        assertEquals(View.GONE, view.getExamFieldSetting().getIvDoneIcon().getVisibility());
    }

    @Test
    public void noDataPlaceholderSwallowsTouches() {
        NoDataView view = NoDataView.newInstance(activity);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(view.dispatchTouchEvent(down));
    }
}
