package cn.callalin.android.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Text files in the app's assets.
 */
public class AssetUtils {

    /** The asset's text in UTF-8, or null when it can't be read. */
    public static String readText(String path) {
        InputStream in = null;
        try {
            in = CallalinConfig.getContext().getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtils.copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.e("AssetUtils", e);
            return null;
        } finally {
            IoUtils.close(in);
        }
    }
}
