/*
 * Converts a cent amount to a float yuan value.
 */
package cn.callalin.android.mars.refactor.business.redpacket;

public class Utils {

    public static float centsToYuan(long cents) {
        // The 1F forces float division, so 1234 cents gives 12.34 rather than the integer 12.
        return 1F * cents / 100;
    }

}
