package cn.callalin.android.mars.coach.business.tools.voice.voicepackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.http.VoicePackageApi;

import static cn.callalin.android.mars.coach.business.main.CoachScreens.pump;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static org.junit.Assert.assertEquals;

/** The coach picks one of the city's voice packages: it is named as the current one, also when read again. */
@RunWith(RobolectricTestRunner.class)
public class VoicePackageCacheManagerTest {

    @Test
    public void chosenPackageIsTheCurrentOne() throws Exception {
        signIn();
        // what the sign-in loads in the background is done first
        VoicePackageCacheManager.INSTANCE.loadVoicePackageData();
        pump(1000);

        VoicePackageCacheManager.INSTANCE.loadPackageEntity("110000", 2);
        assertEquals("北京灯光模拟语音", VoicePackageCacheManager.INSTANCE.getCurrentTypeName());
        assertEquals(2, new VoicePackageApi().getCurrentPackage().getVoiceBroadcastPackageType());
    }
}
