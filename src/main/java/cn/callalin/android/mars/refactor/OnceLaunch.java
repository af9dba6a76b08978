/*
 * Holds one static mutable flag for the whole process, starting as true.
 */
package cn.callalin.android.mars.refactor;

public class OnceLaunch {

    public static boolean firstLaunch = true;

}
