/*
 * Holds the app_name string resource id as a constant for code in this package.
 */
package cn.callalin.android.third.baidu.tongji;

public final class AppResources {

    public static final class string {

        /**
         *@string/app_name
         */
        public static final int app_name = 2131755074;
    }
}
