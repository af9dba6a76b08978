package videodownload;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.video.modle.VideoDownload;

import java.io.File;

/**
 * Where downloaded videos are unpacked and kept, in the app's own external files folder.
 */
public class DownloadPathUtils {

    /** The name a downloaded video is kept under (without ".mp4"). */
    public static String getFileName(VideoDownload download) {
        return "video_" + download.getDownloadId();
    }

    public static String getExtractDir() {
        return new File(CallalinConfig.getContext().getExternalFilesDir(null), "video_extract").getAbsolutePath();
    }

    public static File getVideoDir() {
        return new File(CallalinConfig.getContext().getExternalFilesDir(null), "video");
    }
}
