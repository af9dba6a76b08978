/*
 * Opens the city picker for a result, set to list cities only, show the location panel, and offer
 * no location dialog, nationwide or whole-province choice.
 */
package cn.callalin.android.mars.uicore.util;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.selectcity.SelectCityStartupActivity;

public class NavigationUtils {

    public static void startCitySelect(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCityStartupActivity.class);
        intent.putExtra("EXTRA_SHOW_LOCATION_DIALOG", false);// 没有定位弹框
        intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);// 没有全国选项
        intent.putExtra("EXTRA_SHOW_WHOLE_PROVINCE", false);// 没有全省选项
        intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", true);// 有定位显示区域
        intent.putExtra("EXTRA_ONLY_SHOW_CITY", true);// 所有的都是城市，没有省份
        // The picker answers in the calling activity's onActivityResult under the given
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

}
