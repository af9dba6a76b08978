package buycar.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import cn.callalin.drunkremind.android.lib.detail.CarOwnerNewsActivity;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;

/** Offers the price query the server set up for a car; its button opens the query page. */
public class QueryConfigDialog extends DialogFragment {
    private static final String KEY_CAR_INFO = "car_info";
    private static final String KEY_QUERY_CONFIG = "query_config";

    public static QueryConfigDialog create(CarInfo carInfo, QueryConfig queryConfig) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_CAR_INFO, carInfo);
        args.putSerializable(KEY_QUERY_CONFIG, queryConfig);
        QueryConfigDialog dialog = new QueryConfigDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CarInfo carInfo = getArguments().getParcelable(KEY_CAR_INFO);
        final QueryConfig config = (QueryConfig) getArguments().getSerializable(KEY_QUERY_CONFIG);
        return new AlertDialog.Builder(getActivity())
                .setTitle(config != null && config.title != null ? config.title : "询底价")
                .setMessage(carInfo.getDisplayShortName())
                .setPositiveButton(config != null && config.buttonText != null ? config.buttonText : "询价车主",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CarOwnerNewsActivity.launchOwnerNews(getActivity(), carInfo, config);
                            }
                        })
                .create();
    }
}
