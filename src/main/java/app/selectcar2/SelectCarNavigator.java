/*
 * Starts the car selection flow and carries its parameter and result in intents. buildIntent picks
 * the brand, serial or car screen from the parameter's depth and ids, and stores the parameter
 * under PARAM_EXTRA. The screens put an AscSelectCarResult under RESULT_EXTRA, and callers read it
 * back with hasResult or getResult.
 */
package app.selectcar2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.select.car.library.AscSelectBrandActivity;
import cn.callalin.android.select.car.library.AscSelectCarActivity;
import cn.callalin.android.select.car.library.AscSelectCarParam;
import cn.callalin.android.select.car.library.AscSelectCarResult;
import cn.callalin.android.select.car.library.AscSelectSerialActivity;

public final class SelectCarNavigator {

    public static final String PARAM_EXTRA = "select_param";
    public static final String RESULT_EXTRA = "select_result";

    /**
     * Depth values that are compared with the parameter's getSelectCarDepth.
     */
    public static final int MODE_BRAND = 0;
    public static final int MODE_SERIAL = 1;
    public static final int MODE_CAR = 2;

    public static void startSelect(Context context, AscSelectCarParam param, int requestCode) {
        // A result comes back only from an Activity context with a positive request code;
        // otherwise the screen is started without a result.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(buildIntent(context, param), requestCode);
        } else {
            context.startActivity(buildIntent(context, param));
        }
    }

    public static void startSelectForResult(Context context, int requestCode) {
        startSelect(context, null, requestCode);
    }

    public static void startSelectFragment(Fragment fragment, int requestCode) {
        startSelectFromFragment(fragment, null, requestCode);
    }

    public static void startSelectFromFragment(Fragment fragment, AscSelectCarParam param, int requestCode) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), param), requestCode);
    }

    public static Intent buildIntent(Context context, AscSelectCarParam param) {
        if (param == null) {
            param = AscSelectCarParam.createDefault();
        }
        Class klass;
        // Example: depth 2 with serial id 7 opens the car screen, depth 2 with serial id 0 and
        // brand id 5 opens the serial screen, and no positive id opens the brand screen.
        if (param.getSelectCarDepth() == MODE_CAR && param.getSerialId() > 0) {
            klass = AscSelectCarActivity.class;
        } else if (param.getSelectCarDepth() >= MODE_SERIAL && param.getBrandId() > 0) {
            klass = AscSelectSerialActivity.class;
        } else {
            klass = AscSelectBrandActivity.class;
        }
        Intent intent = new Intent(context, klass);
        // Android requires a new task when an activity is started from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(PARAM_EXTRA, param);
        return intent;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(RESULT_EXTRA);
    }

    public static void putResult(Intent intent, AscSelectCarResult result) {
        intent.putExtra(RESULT_EXTRA, result);
    }

    /**
     * Never returns null: a missing intent, extra or value yields an empty result.
     */
    public static AscSelectCarResult getResult(Intent intent) {
        boolean hasResult = intent != null && intent.hasExtra(RESULT_EXTRA);
        if (hasResult) {
            AscSelectCarResult ascSelectCarResult = (AscSelectCarResult) intent.getSerializableExtra(RESULT_EXTRA);
            if (ascSelectCarResult != null) {
                return ascSelectCarResult;
            }
        }
        return new AscSelectCarResult();
    }

    /**
     * extras must not be null.
     */
    public static AscSelectCarParam getParam(Bundle extras) {
        return (AscSelectCarParam) extras.getParcelable(PARAM_EXTRA);
    }
}
