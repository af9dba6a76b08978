/*
 * Hosts CarOwnerNewsFragment for one car. The launcher packs the CarInfo and an optional
 * QueryConfig into extras, parseExtras reads them back and isValidLaunch requires the car.
 * initViews then hands both values to the fragment in the R.id.contentView container, and initData
 * only sets the title.
 */
package cn.callalin.drunkremind.android.lib.detail;

import buycar.CarOwnerNewsFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseActivity;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;

public class CarOwnerNewsActivity extends BaseActivity {
    public static final String FRAGMENT_TAG = "frag_owner_news";
    public static final String EXTRA_CAR_INFO = "extra_car_owners_info";
    public static final String EXTRA_QUERY_CONFIG = "query_config";

    public CarOwnerNewsFragment fragment;
    public CarInfo carInfo;
    public QueryConfig queryConfig;

    /**
     * A null carInfo still starts the activity, but isValidLaunch then rejects it.
     */
    public static void launchOwnerNews(Context context, CarInfo carInfo, QueryConfig queryConfig) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CarOwnerNewsActivity.class);
        Bundle bundle = new Bundle();
        if (carInfo != null) {
            bundle.putParcelable(EXTRA_CAR_INFO, carInfo);
        }
        if (queryConfig != null) {
            // QueryConfig travels as a Serializable. When it is null it is left out, and the
            // fragment receives null.
            bundle.putSerializable(EXTRA_QUERY_CONFIG, queryConfig);
        }
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.optimus__car_list_activity;
    }

    @Override
    public boolean isValidLaunch() {
        return carInfo != null;
    }

    @Override
    public String getStatName() {
        return "车主消息";
    }

    @Override
    public void parseExtras(Bundle bundle) {
        if (bundle.containsKey(EXTRA_CAR_INFO)) {
            carInfo = bundle.getParcelable(EXTRA_CAR_INFO);
        }
        if (bundle.containsKey(EXTRA_QUERY_CONFIG)) {
            queryConfig = (QueryConfig) bundle.getSerializable(EXTRA_QUERY_CONFIG);
        }
    }

    @Override
    public void initViews(Bundle bundle) {
        // The tag lookup finds a fragment the manager restored after recreation, so the restored
        // one is reused rather than a second copy added. Only a fresh start creates a new fragment
        // from the parsed extras.
        fragment = (CarOwnerNewsFragment) getSupportFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG);

        if (fragment == null) {
            fragment = CarOwnerNewsFragment.newInstance(carInfo, queryConfig);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentView, fragment, FRAGMENT_TAG)
                    .hide(fragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void initData() {
        setTitle("询价车主");
    }
}
