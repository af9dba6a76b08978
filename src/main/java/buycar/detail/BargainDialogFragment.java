package buycar.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.Locale;

import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * The bargain dialog of a car's detail page: either the intended price the user typed, or the
 * bargain details; the query config, when the server gave one, supplies its title and button.
 */
public class BargainDialogFragment extends DialogFragment {
    private static final String KEY_TYPE = "type";
    private static final String KEY_CAR_INFO = "car_info";
    private static final String KEY_PRICE = "price";
    private static final String KEY_DETAIL = "detail";
    private static final String KEY_QUERY_CONFIG = "query_config";

    public static BargainDialogFragment newPriceInstance(int type, CarInfo carInfo, float price, QueryConfig queryConfig) {
        Bundle args = arguments(type, carInfo, queryConfig);
        args.putFloat(KEY_PRICE, price);
        return create(args);
    }

    public static BargainDialogFragment newDetailInstance(int type, CarInfo carInfo, boolean detail, QueryConfig queryConfig) {
        Bundle args = arguments(type, carInfo, queryConfig);
        args.putBoolean(KEY_DETAIL, detail);
        return create(args);
    }

    private static Bundle arguments(int type, CarInfo carInfo, QueryConfig queryConfig) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putParcelable(KEY_CAR_INFO, carInfo);
        args.putSerializable(KEY_QUERY_CONFIG, queryConfig);
        return args;
    }

    private static BargainDialogFragment create(Bundle args) {
        BargainDialogFragment fragment = new BargainDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        CarInfo carInfo = args.getParcelable(KEY_CAR_INFO);
        QueryConfig config = (QueryConfig) args.getSerializable(KEY_QUERY_CONFIG);
        String carName = carInfo != null ? carInfo.getDisplayShortName() : "";
        String message = args.getBoolean(KEY_DETAIL)
                ? "砍价详情：" + carName
                : String.format(Locale.CHINA, "%s 意向价 %.2f万", carName, args.getFloat(KEY_PRICE));
        return new AlertDialog.Builder(getActivity())
                .setTitle(config != null && config.title != null ? config.title : "砍价")
                .setMessage(message)
                .setPositiveButton(config != null && config.buttonText != null ? config.buttonText : "确定", null)
                .create();
    }
}
