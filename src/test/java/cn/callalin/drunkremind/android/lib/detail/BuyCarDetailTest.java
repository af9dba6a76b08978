package cn.callalin.drunkremind.android.lib.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import buycar.detail.BuyCarDetailFragment;
import buycar.detail.FavoriteManager;
import car.compare.CompareManager;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.compare.CompareActivity;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * A car's title in the compare list opens its detail page, which loads the car and keeps it as a
 * favourite; the page's owner banner opens the page that sends the owner the user's phone; the
 * seller's card takes an intended price no higher than the car's and offers it in the bargain dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class BuyCarDetailTest {

    @After
    public void clear() {
        CompareManager.getInstance().removeByCarId("901");
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    @Test
    public void compareTitleOpensTheCarsDetailPageWhichKeepsItAsFavourite() throws Exception {
        ApiServer.start();
        CarInfo car = new CarInfo();
        car.id = "901";
        car.title = "奥迪A4L 2020款 40 TFSI";
        CompareManager.getInstance().add(car);
        ActivityController<CompareActivity> compare = Robolectric.buildActivity(CompareActivity.class).setup();
        ActivityController<BuyCarDetailActivity> detail = null;
        try {
            RecyclerView compareList = compare.get().findViewById(R.id.rv_compare);
            View title = null;
            for (long end = ScreenSteps.deadline(); title == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
                layout(compareList);
                title = compareList.findViewById(R.id.optimus__compare_item_title);
            }
            assertNotNull(title);
            title.performClick();
            Intent next = shadowOf(compare.get()).getNextStartedActivity();
            assertEquals(BuyCarDetailActivity.class.getName(), next.getComponent().getClassName());

            detail = Robolectric.buildActivity(BuyCarDetailActivity.class, next).setup();
            BuyCarDetailFragment page = null;
            for (long end = ScreenSteps.deadline(); page == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
                page = (BuyCarDetailFragment) detail.get().getSupportFragmentManager()
                        .findFragmentByTag(BuyCarDetailActivity.CAR_INFO_FRAGMENT_TAG);
            }
            assertNotNull(page);
            RecyclerView list = detail.get().findViewById(R.id.recyclerview);
            layout(list);
            assertEquals("奥迪A4L 2020款 40 TFSI",
                    ((TextView) list.getChildAt(0).findViewById(R.id.tv_header_title)).getText().toString());

            TextView favorite = detail.get().findViewById(R.id.favorite_tv);
            favorite.performClick();
            assertTrue(FavoriteManager.getInstance().isFavorite("901"));
            assertEquals("已收藏", favorite.getText().toString());
            favorite.performClick();
            assertFalse(FavoriteManager.getInstance().isFavorite("901"));
        } finally {
            compare.pause().stop().destroy();
            if (detail != null) {
                detail.pause().stop().destroy();
            }
        }
    }

    private static BuyCarDetailFragment waitForPage(BuyCarDetailActivity activity) throws InterruptedException {
        BuyCarDetailFragment page = null;
        for (long end = ScreenSteps.deadline(); page == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            page = (BuyCarDetailFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(BuyCarDetailActivity.CAR_INFO_FRAGMENT_TAG);
        }
        return page;
    }

    private static boolean showsTextStartingWith(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsTextStartingWith(((ViewGroup) view).getChildAt(i), prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void relatedModelRowStaysWhenTheSameSeriesAndSamePriceCarsArrive() throws Exception {
        ApiServer.start();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BuyCarDetailActivity.class)
                .putExtra(BuyCarDetailActivity.EXTRA_CAR_ID, "901");
        ActivityController<BuyCarDetailActivity> detail = Robolectric.buildActivity(BuyCarDetailActivity.class, open).setup();
        try {
            BuyCarDetailFragment page = waitForPage(detail.get());
            assertNotNull(page);
            for (long end = ScreenSteps.deadline(); (page.samePriceCars == null || page.sameSeriesCars == null)
                    && System.currentTimeMillis() < end; ) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(page.samePriceCars);
            assertNotNull(page.sameSeriesCars);
            RecyclerView list = detail.get().findViewById(R.id.recyclerview);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            assertTrue(showsTextStartingWith(list, "车型：奥迪A4L"));
        } finally {
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void ownerBannerSendsThePhoneToTheCarsOwner() throws Exception {
        ApiServer.start();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BuyCarDetailActivity.class)
                .putExtra(BuyCarDetailActivity.EXTRA_CAR_ID, "901");
        ActivityController<BuyCarDetailActivity> detail = Robolectric.buildActivity(BuyCarDetailActivity.class, open).setup();
        ActivityController<CarOwnerNewsActivity> ask = null;
        try {
            assertNotNull(waitForPage(detail.get()));
            detail.get().findViewById(R.id.iv_car_owner_news).performClick();
            Intent next = shadowOf(detail.get()).getNextStartedActivity();
            ask = Robolectric.buildActivity(CarOwnerNewsActivity.class, next).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("奥迪A4L", ((TextView) ask.get().findViewById(R.id.tv_car_name)).getText().toString());

            ((EditText) ask.get().findViewById(R.id.et_phone)).setText("1380013");
            ask.get().findViewById(R.id.btn_submit).performClick();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

            ((EditText) ask.get().findViewById(R.id.et_phone)).setText("13800138000");
            ask.get().findViewById(R.id.btn_submit).performClick();
            for (long end = ScreenSteps.deadline(); !FavoriteManager.getInstance().isFavorite("901") && System.currentTimeMillis() < end; ) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("提交成功，车主会尽快联系您", ShadowToast.getTextOfLatestToast());
            assertTrue(FavoriteManager.getInstance().isFavorite("901"));
        } finally {
            FavoriteManager.getInstance().removeFavorite("901", favorite -> { });
            detail.pause().stop().destroy();
            if (ask != null) {
                ask.pause().stop().destroy();
            }
        }
    }

    @Test
    public void sellerCardKeepsTheIntendedPriceBelowTheCarsAndOffersIt() throws Exception {
        ApiServer.start();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BuyCarDetailActivity.class)
                .putExtra(BuyCarDetailActivity.EXTRA_CAR_ID, "904");
        ActivityController<BuyCarDetailActivity> detail = Robolectric.buildActivity(BuyCarDetailActivity.class, open).setup();
        try {
            assertNotNull(waitForPage(detail.get()));
            RecyclerView list = detail.get().findViewById(R.id.recyclerview);
            layout(list);
            assertEquals("王先生", ((TextView) list.findViewById(R.id.optimus__tv_seller_name)).getText().toString());
            EditText price = list.findViewById(R.id.optimus__et_price);
            price.setText("05");
            assertEquals("5", price.getText().toString());
            price.setText("1.234");
            assertEquals("1.23", price.getText().toString());
            // the car sells at 19.6万
            price.setText("20");
            assertEquals("价格不得大于当前售价", ShadowToast.getTextOfLatestToast());
            assertEquals(1, price.getText().length());

            View bargain = list.findViewById(R.id.optimus__btn_bargin);
            price.setText("");
            bargain.performClick();
            assertEquals("请输入您的意向价！", ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            price.setText("18");
            bargain.performClick();
            for (long end = ScreenSteps.deadline(); ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("奥迪A4L 意向价 18.00万", message.getText().toString());
        } finally {
            detail.pause().stop().destroy();
        }
    }
}
