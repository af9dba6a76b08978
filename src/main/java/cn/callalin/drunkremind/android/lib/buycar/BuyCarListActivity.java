/*
 * Hosts a car list fragment in a screen without a toolbar. startWithTab packs the filter, the city
 * and the filter-tab choice into the launch intent, parseExtras reads them back, and initViews
 * passes them to the fragment it adds to the content view. dispatchTouchEvent offers every touch
 * to the fragment first; while the fragment claims a gesture, the rest of the screen gets a single
 * cancel and the events go no further.
 */
package cn.callalin.drunkremind.android.lib.buycar;

import cn.callalin.android.core.utils.StringUtils;

import zallevio.CarListFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;

import cn.callalin.android.optimus.lib.AppResources;
import cn.callalin.drunkremind.android.lib.base.BaseActivity;
import cn.callalin.drunkremind.android.model.CarFilter;

public class BuyCarListActivity extends BaseActivity {

    public static final String EXTRA_FILTER_PARAM = "filter_param";
    public static final String EXTRA_CITY_CODE = "city_code";
    public static final String EXTRA_CITY_NAME = "city_name";
    public static final String EXTRA_SHOW_FILTER_TAB = "show_filter_tab";

    public FilterParam filterParam;
    public CarFilter carFilter;
    public CarListFragment fragment;
    public String cityCode, cityName;
    /**
     * Reset on every ACTION_DOWN, so each gesture sends at most one cancel.
     */
    public boolean touchCancelSent;
    /**
     * -1 means no tab was requested; startWithTab only sends values from 0 to 3.
     */
    public int showFilterTab = -1;

    public static void start(Context context, FilterParam filterParam, String cityCode, String cityName) {
        startWithTab(context, filterParam, -1, cityCode, cityName);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.optimus__car_list_activity;
    }

    @Override
    public boolean hasToolbar() {
        return Boolean.FALSE;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Until initViews creates the fragment, touches take the normal path.
        if (fragment == null) {
            return super.dispatchTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchCancelSent = false;
        }
        boolean handled = fragment.interceptTouchEvent(event);

        if (handled) {
            // 手势被fragment接管后,只向其余视图发送一次取消事件
            if (!touchCancelSent) {
                // A copy of the event turned into ACTION_CANCEL lets views that already got part
                // of the gesture drop it; the copy is recycled after dispatch.
                MotionEvent motionEvent = MotionEvent.obtain(event);
                motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(motionEvent);
                motionEvent.recycle();
                touchCancelSent = true;
            }
            // The event is consumed, so the original never reaches the other views.
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public String getStatName() {
        return "车辆列表页";
    }

    @Override
    public void parseExtras(Bundle extras) {
        // Missing keys leave null or -1. parseExtras is not called at all when the intent has no
        // extras, which leaves the field defaults in place.
        filterParam = extras.getParcelable(EXTRA_FILTER_PARAM);
        cityCode = extras.getString(EXTRA_CITY_CODE, null);
        cityName = extras.getString(EXTRA_CITY_NAME, null);
        showFilterTab = extras.getInt(EXTRA_SHOW_FILTER_TAB, -1);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        fragment = CarListFragment.newInstance(filterParam, showFilterTab, cityCode, cityName);
        // commitAllowingStateLoss commits the transaction instead of throwing even if the
        // activity's state was already saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(AppResources.ViewIds.contentView, fragment)
                .hide(fragment)
                .show(fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

    public static void startWithTab(Context context, FilterParam filterParam, int showFilterTab, String cityCode, String cityName) {
        Intent intent = new Intent(context, BuyCarListActivity.class);
        if (filterParam != null) {
            // The Parcelable cast picks the Parcelable overload of putExtra.
            intent.putExtra(EXTRA_FILTER_PARAM, (Parcelable) filterParam);
        }
        // City extras are sent only as a pair, and only when both are non-empty.
        if (StringUtils.isNotEmpty(cityCode) && StringUtils.isNotEmpty(cityName)) {
            intent.putExtra(EXTRA_CITY_CODE, cityCode);
            intent.putExtra(EXTRA_CITY_NAME, cityName);
        }
        // Values outside 0 to 3 are left out, so the screen sees -1. Example: startWithTab with a
        // tab of 4 sends no tab extra.
        if (showFilterTab >= 0 && showFilterTab <= 3) {
            intent.putExtra(EXTRA_SHOW_FILTER_TAB, showFilterTab);
        }
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
