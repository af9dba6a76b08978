package cn.callalin.android.mars.coach.business.home.campaign;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.home.campaign.activity.CampaignActivity;
import cn.callalin.android.mars.coach.business.home.campaign.asynctask.LoadCampaignParamAsyncTask;
import cn.callalin.android.mars.coach.business.home.campaign.model.CampaignPopModel;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campaign pop-up the main page asks for: none is on, and one loads its page in the see-through web view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CampaignActivityTest {

    @Test
    public void theMainPageLearnsThatNoCampaignPopsUp() throws Exception {
        signIn();
        CampaignPopModel[] pop = new CampaignPopModel[1];
        // as the main page's task asks, off the main thread
        Thread load = new Thread(() -> pop[0] = new LoadCampaignParamAsyncTask().doInBackground());
        load.start();
        load.join();
        // null when the answer doesn't parse
        assertNotNull(pop[0]);
        assertFalse(pop[0].isShowAble());
    }

    @Test
    public void campaignLoadsItsPage() throws Exception {
        signIn();
        Activity host = host();
        CampaignActivity.start(host, "1", "http://localhost:18731/campaign.html");
        CampaignActivity campaign = startNext(host, CampaignActivity.class);
        WebView web = campaign.findViewById(R.id.web_view);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://localhost:18731/campaign.html"));
    }
}
