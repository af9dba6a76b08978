package cn.callalin.android.mars.coach.business.tools.voice.biaobing.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.VoiceRankItemModel;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertEquals;

/** The light-voice score ranking: the coaches by score, best first, under the column labels. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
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
}
