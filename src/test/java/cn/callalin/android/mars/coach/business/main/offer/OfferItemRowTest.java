package cn.callalin.android.mars.coach.business.main.offer;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.time.Duration;

import cn.callalin.android.mars.coach.business.main.offer.activity.AskPriceActivity;
import cn.callalin.android.mars.coach.business.main.offer.fragment.AskPriceFragment;
import cn.callalin.android.mars.coach.business.main.offer.fragment.AskPriceTabFragment;
import cn.callalin.android.mars.coach.business.main.offer.model.OfferListItemModel;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferItemView;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.scrollToItem;
import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new inquiry's row in 学员询价: its label is marked only once the coach has paid to contact the
 * student. Closed, the page stops hearing the user's changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class OfferItemRowTest {

    private static final String CONTACT_FIRST = "和学员取得联系后才可以标记状态";

    /** The label of the row that shows this student (seed.json's inquiries). */
    private static View label(Activity page, String student) {
        View row = text(page, student);
        while (!(row instanceof OfferItemView)) {
            row = (View) row.getParent();
        }
        return ((OfferItemView) row).getStatusButton();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anUnpaidRowsLabelAsksToContactTheStudentFirstAPaidRowsDoesNot() throws Exception {
        signIn();
        Activity host = host();
        AskPriceActivity.Companion.startActivity(host);
        AskPriceActivity page = startNext(host, AskPriceActivity.class);
        // 新询价: 王同学's inquiry, not paid for, where the list holds it among seed.json's platform inquiries
        scrollToItem(page.getWindow().getDecorView(), item -> item instanceof OfferListItemModel && ((OfferListItemModel) item).getOfferInfo() != null
                && "王同学".equals(((OfferListItemModel) item).getOfferInfo().getUserCallName()));
        pump(200);
        tap(label(page, "王同学"));
        assertEquals(CONTACT_FIRST, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // 沟通中: 孙同学's, paid for
        tap(text(page, "沟通中"));
        pump(1000);
        // the pager slides to its page, frame by frame
        View pager = label(page, "孙同学");
        while (!(pager instanceof ViewPager)) {
            pager = (View) pager.getParent();
        }
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        tap(label(page, "孙同学"));
        assertNotEquals(CONTACT_FIRST, ShadowToast.getTextOfLatestToast());
    }

    /** The live user listeners of the ask-price page and its tabs. */
    private static int pageListeners() {
        int live = 0;
        for (WeakReference<MarsUserListener> listener : MarsUserManager.getInstance().listeners) {
            Class<?> page = listener.get() == null ? null : listener.get().getClass().getEnclosingClass();
            live += page == AskPriceTabFragment.class || page == AskPriceFragment.class ? 1 : 0;
        }
        return live;
    }

    @Test
    public void theClosedPageStopsHearingTheUser() throws Exception {
        signIn();
        // pages of the earlier tests are left out
        MarsUserManager.getInstance().listeners.clear();
        Activity host = host();
        AskPriceActivity.Companion.startActivity(host);
        ActivityController<AskPriceActivity> page = Robolectric.buildActivity(AskPriceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        pump(1500);
        assertNotEquals(0, pageListeners());
        page.pause().stop().destroy();
        assertEquals(0, pageListeners());
    }
}
