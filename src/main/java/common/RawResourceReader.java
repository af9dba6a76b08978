package common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Reads a raw resource of the app as UTF-8 text.
 */
public class RawResourceReader {
    /** The resource's text; null when it can't be read. */
    public static String readRaw(int resId) {
        try (InputStream in = CallalinConfig.getContext().getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
