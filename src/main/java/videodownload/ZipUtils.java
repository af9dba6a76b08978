package videodownload;

import android.os.Environment;
import android.text.format.Formatter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;

/**
 * Unzipping ({@link FileUtils}) and the free space left for downloads.
 */
public class ZipUtils extends FileUtils {

    /** The external storage's free space, as "1.2 GB". */
    public static String getFreeSpaceText() {
        long free = Environment.getExternalStorageDirectory().getFreeSpace();
        return Formatter.formatFileSize(CallalinConfig.getContext(), free);
    }
}
