/*
 * Converts cent amounts to yuan for display.
 */
package cn.callalin.android.mars.coach.business.main.redpacket;

public class Utils {
    public static float centsToYuan(long money) {
        // 1F forces float division, so 1250 becomes 12.5.
        return money * 1F / 100;
    }
}
