/*
 * Lets a coach pick a distance from 1 to 20 km on a seek bar. Users who are signed in and not in
 * the JIAXIAO role can also pick a training address from a location search screen. The range and
 * address are first taken from fragment arguments, then replaced by the server's ask-price status
 * once loading starts. Both paths reset initialRange, so isRangeChanged compares against the last
 * loaded value. Seek bar progress is always range minus one. A host reads the result through the
 * getters; longitude and latitude are set only after a location search returns OK.
 */
package cn.callalin.android.mars.refactor.business.microschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.microschool.widget.SelectRangeSeekBar;
import cn.callalin.android.mars.refactor.business.settings.http.SettingHttpHelper;
import cn.callalin.android.mars.coach.business.my.settings.model.AskPriceSwitchModel;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.common.activity.LocationSearchActivity;
import cn.callalin.android.mars.common.util.MarsUtils;

import com.baidu.mapapi.search.core.PoiInfo;

public class AskPriceRangeFragment extends MarsAsyncLoadFragment {

    public static final String EXTRA_RANGE = "extra.range";
    public static final String EXTRA_ADDRESS = "extra.address";

    private static final int MIN_RANGE = 1;
    private static final int MAX_RANGE = 20;
    private static final String UNIT_KM = "km";
    /**
     * Distances that get a text mark on the bar, each placed at progress r - 1, so 5 km sits at
     * progress 4.
     */
    private static final int[] RANGE = new int[]{1, 5, 10, 15, 20};

    private SelectRangeSeekBar seekBar;
    private TextView message;
    private TextView trainAddressView;

    private int initialRange;
    private int range;
    private String address;

    /**
     * Request code passed to LocationSearchActivity and matched again in onActivityResult.
     */
    private static final int REQUEST_LOCATION = 1951;
    private double longitude;
    private double latitude;

    public static AskPriceRangeFragment newInstance(Context context, int range, String address) {
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_RANGE, range);
        arguments.putString(EXTRA_ADDRESS, address);

        return (AskPriceRangeFragment) AskPriceRangeFragment.instantiate(context, AskPriceRangeFragment.class.getName(), arguments);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            range = arguments.getInt(EXTRA_RANGE);
            address = arguments.getString(EXTRA_ADDRESS);

            // Baseline for isRangeChanged; onSuccess resets it to the server value.
            initialRange = range;
        }
        seekBar = (SelectRangeSeekBar) rootView.findViewById(R.id.seek_bar);
        message = (TextView) rootView.findViewById(R.id.message);

        final MarsUser user = MarsUserManager.getInstance().getUser();
        // A null user or a JIAXIAO user gets the address row hidden with INVISIBLE, which keeps
        // its layout space but takes no clicks.
        if (user != null && user.getRole() != UserRole.JIAXIAO) {
            rootView.findViewById(R.id.linear_train_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocationSearchActivity.launchForResult(AskPriceRangeFragment.this,
                            MarsUserManager.getInstance().getUser().getCityName(), REQUEST_LOCATION);
                }
            });
        } else {
            rootView.findViewById(R.id.linear_train_address).setVisibility(View.INVISIBLE);
        }
        trainAddressView = (TextView) rootView.findViewById(R.id.train_address);

        for (int r : RANGE) {
            seekBar.setMarkText(r - 1, r + UNIT_KM);
        }
        // A max of 19 gives progress 0 to 19, which MIN_RANGE shifts to 1 to 20 km.
        seekBar.setMax(MAX_RANGE - 1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 9 gives 10 km and the near message; progress 10 gives 11 km and the far
                // message.
                range = progress + MIN_RANGE;
                AskPriceRangeFragment.this.seekBar.setProgressText(range + UNIT_KM);
                if (range <= 10) {
                    message.setText(R.string.mars__ask_price_range_near);
                } else if (range > 10) {
                    message.setText(R.string.mars__ask_price_range_far);
                } else {
                    message.setText("");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION && Activity.RESULT_OK == resultCode) {
            // The chosen place comes back as a PoiInfo under this key; its coordinates and
            // formatted address replace the current ones.
            PoiInfo poiInfo = data.getParcelableExtra("location_search_result");
            longitude =  poiInfo.location.longitude;
            latitude = poiInfo.location.latitude;
            trainAddressView.setText(MarsUtils.formatPoiAddress(poiInfo));
            // The stored address is the same formatted text shown in trainAddressView.
            address = MarsUtils.formatPoiAddress(poiInfo);
        }
    }

    public int getRange() {
        return range;
    }

    public String getAddress() {
        return address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_ask_price_range;
    }

    @Override
    protected void onStartLoading() {
        showLoadingWithMessage("正在加载...");
        HttpApiHelper.executeAsync(new HttpCallback<AskPriceSwitchModel>() {
            @Override
            public AskPriceSwitchModel request() throws Exception {
                return SettingHttpHelper.getAskPriceStatus();
            }

            @Override
            public void onSuccess(AskPriceSwitchModel result) {
                if (result != null) {
                    // Server values overwrite those from the arguments, and initialRange follows,
                    // so a freshly loaded range does not count as a change.
                    range = result.getRange();
                    initialRange = range;
                    // Progress is range - 1, matching the mapping in onProgressChanged; a server
                    // range of 15 puts the bar at 14.
                    AskPriceRangeFragment.this.seekBar.setProgress(range - 1);
                    AskPriceRangeFragment.this.seekBar.setProgressText(range + UNIT_KM);
                    address = result.getAddress();
                    trainAddressView.setText(result.getAddress());
                }
            }

            @Override
            public void onRequestError(int errorCode, String message, ApiResponse apiResponse) {
                super.onRequestError(errorCode, message, apiResponse);
            }

            @Override
            public void onRequestException(Exception e) {
                super.onRequestException(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading message opened at the start of onStartLoading.
                hideLoading();
            }
        });
    }

    /**
     * True while the bar shows a value other than the last loaded one; moving it back to that
     * value makes this false again.
     */
    public boolean isRangeChanged() {
        return initialRange != range;
    }
}
