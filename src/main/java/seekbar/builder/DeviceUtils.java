/*
 * Device helpers that read the system build.prop once and cache it, check it for a MIUI version
 * key, and turn dp or sp into whole pixels using the system display metrics. The cached Properties
 * object is created under propertiesLock, so concurrent first calls load the file only once.
 */
package seekbar.builder;

import cn.callalin.android.core.utils.Logger;

import android.content.res.Resources;
import android.os.Environment;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class DeviceUtils {

    public static Properties buildProperties;
    public static final File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");
    public static final Object propertiesLock = new Object();

    public static boolean isMiuiRom() {
        return getBuildProperties().containsKey("ro.miui.ui.version.name");
    }

    public static Properties getBuildProperties() {
        synchronized (propertiesLock) {
            // A failed read still leaves a non-null Properties object cached, so the file is not
            // read again in this process.
            if (buildProperties == null) {
                buildProperties = new Properties();
                try (FileInputStream in = new FileInputStream(buildPropFile)) {
                    buildProperties.load(in);
                } catch (IOException e) {
                    Logger.error("Exception", e);
                }
            }
        }

        return buildProperties;
    }

    public static int dpToPx(int dp) {
        // The cast truncates: at density 2.75, 3 dp is 8.25 px and becomes 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * sp转px
     */
    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics());
    }


}
