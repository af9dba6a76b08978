package cn.callalin.android.mars.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.mars.coach.business.main.activity.MainActivity;
import cn.callalin.android.mars.common.util.MarsUtils;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;

/**
 * The first version's screens' way out of an edit form, to the main page, the camera and the
 * crop page, and the addresses they show.
 */
public class MarsNavigator {

    /**
     * Asks whether to leave without saving; leaving closes the screen.
     */
    public static void showDiscardChangesDialog(Activity activity) {
        MarsUtils.confirmDiscardEdit(activity);
    }

    public static void showDiscardEditDialog(Activity activity) {
        showDiscardChangesDialog(activity);
    }

    public static void startHome(Activity activity) {
        MainActivity.start(activity, 0);
    }

    /**
     * Takes a photo into a new file, whose result comes back as 1984; the caller keeps the file
     * to crop it then.
     */
    public static File openCamera(Activity activity) {
        File saveFile = MarsUtils.createTempImageFile("jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
        activity.startActivityForResult(intent, 1984);
        return saveFile;
    }

    /** The crop page, whose result comes back as 10984. */
    public static void cropImage(Activity activity, File file) {
        MarsUtils.cropImage(activity, file);
    }

    public static void startCropImage(Activity activity, File file) {
        cropImage(activity, file);
    }

    public static String formatAddress(LocationInfo locationInfo) {
        return MarsUtils.formatAddress(locationInfo);
    }

    public static String formatPoiAddress(PoiInfo poiInfo) {
        return MarsUtils.formatPoiAddress(poiInfo);
    }
}
