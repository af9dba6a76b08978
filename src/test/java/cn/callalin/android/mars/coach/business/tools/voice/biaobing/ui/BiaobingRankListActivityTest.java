package cn.callalin.android.mars.coach.business.tools.voice.biaobing.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.share.dialog.ShareDialogFragment;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.Taps;
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.VoiceRankItemModel;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import start.ShadowGifDrawable;
import start.ShadowGifInfoHandle;

import static cn.callalin.android.mars.ScreenSteps.qrCodeText;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static cn.callalin.android.mars.coach.business.tools.voice.VoiceScreens.settle;
import static org.junit.Assert.assertEquals;

/** The light-voice score ranking: the coaches by score, best first, under the column labels; the honour page (我的荣誉) shows a new coach's rank and shares its card, which carries the coach's QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class BiaobingRankListActivityTest {

    @Test
    public void listsCoachesBestScoreFirst() throws Exception {
        signIn();
        Activity host = host();
        BiaobingRankListActivity.Companion.start(host);
        BiaobingRankListActivity page = startNext(host, BiaobingRankListActivity.class);
        ListView list = page.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() > 1);
        VoiceRankItemModel first = (VoiceRankItemModel) list.getAdapter().getItem(0);
        assertEquals("王教练", first.getCoachName());
        assertEquals(1, first.getRankNum());
        assertEquals(View.VISIBLE, page.findViewById(R.id.label).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneANewCoachsHonourShowsNoRankAndItsCardIsShared() throws Exception {
        signIn();
        Activity host = host();
        MyHonourActivity.Companion.start(host);
        MyHonourActivity page = startNext(host, MyHonourActivity.class);
        settle(500);
        // a new coach's rank: none yet, no score
        assertEquals("--", ((TextView) page.findViewById(R.id.currentRank)).getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.score)).getText().toString());
        // the card carries the coach's share QR code (jkbd-share-qr-code.htm), then the share panel opens
        assertEquals("share?coachId=1001", sharedCode(page));
        // a second coach signed in on the same phone shares a card with its own code
        MarsUserManager.getInstance().getMarsUser().setCoachId(1002);
        try {
            MyHonourActivity.Companion.start(host);
            page = startNext(host, MyHonourActivity.class);
            settle(500);
            assertEquals("share?coachId=1002", sharedCode(page));
        } finally {
            MarsUserManager.getInstance().getMarsUser().setCoachId(1001);
        }
    }

    /** The text of the QR code on the card that 分享 hands to the share panel. */
    private static String sharedCode(MyHonourActivity page) throws Exception {
        Taps.tap(text(page, "分享"));
        settle(2000);
        ShareDialogFragment share = (ShareDialogFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(shown -> shown instanceof ShareDialogFragment).findFirst().get();
        return qrCodeText((Bitmap) share.params.shareResource.getResource());
    }
}
