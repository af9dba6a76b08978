package cn.callalin.android.mars.coach.business.main.redpacket;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.coach.business.main.redpacket.activity.AwardRecordActivity;
import cn.callalin.android.mars.coach.business.main.redpacket.activity.RedPacketActivity;
import cn.callalin.android.mars.coach.business.main.redpacket.activity.SendRedPacketActivity;
import start.ShadowGifDrawable;

import static cn.callalin.android.mars.Taps.tap;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The red packets: the balance left of what was bought, then the draws' record, empty while no student drew; a recharge of the amount chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RedPacketActivityTest {

    /** The coach, signed in, opens the red packets. */
    private static RedPacketActivity open() throws Exception {
        signIn();
        Activity host = host();
        RedPacketActivity.launch(host);
        return startNext(host, RedPacketActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void balanceLeadsToTheDrawRecord() throws Exception {
        RedPacketActivity packets = open();
        // 5000 cents bought, 1250 drawn (seed.json)
        assertNotNull(text(packets, "￥37.50"));
        assertTrue(text(packets, "充值").getHeight() > 0);
        View detail = text(packets, "已抽红包金额12.50元，查看详情");
        assertTrue(detail.getHeight() > 0);
        detail.performClick();

        AwardRecordActivity record = startNext(packets, AwardRecordActivity.class);
        assertNotNull(text(record, "暂无学员抽奖"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rechargeGoesToPayTheAmountChosenTheFirstUntilAnotherIsTapped() throws Exception {
        RedPacketActivity packets = open();
        tap(text(packets, "充值"));
        assertNotNull(text(startNext(packets, SendRedPacketActivity.class), "￥10.00"));
        tap(text(packets, "30元"));
        tap(text(packets, "充值"));
        assertNotNull(text(startNext(packets, SendRedPacketActivity.class), "￥30.00"));
    }
}
