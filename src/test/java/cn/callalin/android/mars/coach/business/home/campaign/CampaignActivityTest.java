package cn.callalin.android.mars.coach.business.home.campaign;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.home.campaign.activity.CampaignActivity;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campaign pop-up the main page opens: its page loads in the see-through web view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CampaignActivityTest {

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
