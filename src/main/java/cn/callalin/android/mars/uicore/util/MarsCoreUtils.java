/*
 * Static helpers shared by screens: random index picks, display density and media volume, sized
 * image addresses, saving images to storage, the clipboard, location checks, asset copying and
 * time formatting. Saving an image runs from downloadImage to getPicturesDir, which builds on
 * getStorageRoot and creates the pictures folder. It then hands a Runnable to
 * CallalinConfig.execute. That Runnable loads the bitmap with ImageLoader, writes it through
 * saveBitmap and writeBitmap, recycles it and reports the outcome by toast. Several helpers read
 * the app context from CallalinConfig.getContext(). The class keeps no state of its own.
 */
package cn.callalin.android.mars.uicore.util;

import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.Logger;
import util.StreamUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import digest.Md5Utils;

import image.ImageLoader;

import cn.callalin.android.core.location.LocationInfo;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.AudioManager;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.core.util.SoftInputUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MarsCoreUtils {

    /** The screen's density, the factor from dp to pixels. */
    /**
     * Up to count different indexes from 0 to maxIndex, in random order; null when there is no
     * index (maxIndex below 0) or none is asked for.
     */
    @Nullable
    public static java.util.List<Integer> randomIndexes(int maxIndex, int count) {
        // A maxIndex of 0 is still valid and yields the single index 0.
        if (maxIndex < 0 || count <= 0) {
            return null;
        }
        // Builds every index from 0 to maxIndex, shuffles them and keeps the first count. For
        // example, maxIndex 4 with count 3 shuffles [0,1,2,3,4] and returns three of them, while
        // count 10 is cut to all five. Memory grows with maxIndex, not with count.
        java.util.List<Integer> indexes = new java.util.ArrayList<>();
        for (int i = 0; i <= maxIndex; i++) {
            indexes.add(i);
        }
        java.util.Collections.shuffle(indexes);
        // subList returns a view backed by the shuffled list, not a separate copy.
        return indexes.subList(0, Math.min(count, indexes.size()));
    }

    public static float getScaleFactor() {
        // density is pixels per dp: at 2.0, 10 dp is 20 px.
        return CallalinConfig.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Tells the offer lists to reload: they refresh on the "DELETE_OFFER_SUCCESS" broadcast.
     */
    public static void notifyOfferListChanged(Context context) {
        // LocalBroadcastManager delivers only to receivers registered with it inside this app
        // process.
        android.support.v4.content.LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new android.content.Intent("DELETE_OFFER_SUCCESS"));
    }

    /**
     * The address of an image at the given size: a web address gets the size as its query
     * (width and height); an empty or local one is used as it is.
     */
    public static String buildThumbnailUrl(String url, int width, int height) {
        // startsWith("http") also accepts https addresses; null is passed through unchanged.
        if (url == null || !url.startsWith("http")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
    }

    public static void showToast(String message) {
        ToastUtils.showToast(message);
    }

    /** The media volume as a share of its maximum, from 0 to 1. */
    public static float getVolumeRatio() {
        AudioManager audioManager = (AudioManager) CallalinConfig.getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // This is float division: volume 5 of max 15 gives 0.333. A max of 0 returns 0 rather than
        // dividing by zero.
        return max > 0 ? (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0f;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is nothing to hand to SoftInputUtils, so the call does
        // nothing.
        if (focus != null) {
            SoftInputUtils.hideSoftInput(focus);
        }
    }

    public static void downloadImage(String url) {
        String filePath;
        String ext;
        int idx = url.lastIndexOf("!");
        int start;
        if (idx > -1) {
            start = url.lastIndexOf(".");
            start++;
            if (start >= idx) {
                return;
            }
            ext = url.substring(start, idx);
        } else {
            // Without a "!", the text after the last dot is used, or "jpg" when the address has no
            // dot at all.
            idx = url.lastIndexOf(".");
            if (idx != -1) {
                ext = url.substring(idx + 1);
            } else {
                ext = "jpg";
            }
        }
        if (ext.length() > 4) {
            ext = "jpg";
        }
        // Naming the file by the MD5 of the address maps the same address to the same file, so
        // saving it again overwrites the earlier copy.
        filePath = Md5Utils.md5(url) + "." + ext;
        filePath = getPicturesDir() + File.separator + filePath;
        // These copies are needed because filePath and ext are reassigned, and an anonymous class
        // may capture only effectively final locals.
        final String finalFilePath = filePath;
        final String finalExt = ext;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageLoader.loadBitmap(CallalinConfig.getContext(), url);
                boolean result = false;
                // A null bitmap means loading failed, and no file is written.
                if (bitmap != null) {
                    result = MarsCoreUtils.saveBitmap(finalFilePath, finalExt, bitmap);
                    // The bitmap is recycled after the write whether or not the write succeeded,
                    // since nothing uses it afterwards.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    if (result) {
                        ToastUtils.showToast("已保存到：" + finalFilePath);
                    } else {
                        ToastUtils.showToast("保存图片失败");
                    }
                } else {
                    ToastUtils.showToast("图片下载失败 ");
                }
            }
        });
    }

    // the names the photo screens use
    public static void saveImage(String url) {
        downloadImage(url);
    }

    public static String getSdCardPath() {
        return getStorageRoot();
    }

    public static String getStorageRoot() {
        String path = "";
        try {
            ContextWrapper context = CallalinConfig.getContext();
            // External storage is used when it is mounted or built in (not removable); otherwise
            // the app's cache directory is used.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                // The folder is not created here; getPicturesDir creates it with mkdirs.
                path = Environment.getExternalStorageDirectory().getPath() + "/" + "jiaxiaozhijia";
            } else {
                path = context.getCacheDir().getPath();
            }
        } catch (Exception e) {
            // Any failure is logged and leaves the empty string, which callers have to handle.
            Logger.w("", null, e);
        }
        return path;
    }

    /**
     * 图片存放路径
     */
    public static String getPicturesDir() {
        String path = "";
        try {
            String root = getStorageRoot();
            // An empty root yields an empty path rather than a bare "/pictures".
            if (!StringUtils.isEmpty(root)) {
                String dir = root + "/pictures";
                File file = new File(dir);
                if (!file.exists()) {
                    // mkdirs also creates the root folder. Its result is not checked, so the path
                    // is returned even if creation failed.
                    file.mkdirs();
                }
                path = dir;
            }
        } catch (Exception e) {
            Logger.w("", null, e);
        }
        return path;
    }

    /**
     * 复制信息到粘贴板
     */
    public static void copyToClipboard(@Nullable Context context, String content) {
        // Without a context there is no clipboard service, so nothing is copied and no toast is
        // shown.
        if (context == null) {
            return;
        }
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", content);
        clip.setPrimaryClip(clipData);
        ToastUtils.showToast("复制成功");
    }

    /**
     * 保存图片时的主要代码
     * @param path 要保存的路径
     * @param fileType 保存文件类型
     * @param bitmap 要存储的bitmap数据
     */
    public static boolean saveBitmap(String path, String fileType, Bitmap bitmap) {
        return writeBitmap(path, fileType, bitmap);
    }

    public static boolean writeBitmap(String path, String fileType, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        boolean result = false;
        Bitmap.CompressFormat fmt = Bitmap.CompressFormat.PNG;
        // Only "jpg", in any case, gives JPEG; any other type, such as "png" or "gif", is written
        // as PNG. Quality 100 matters only for JPEG, because PNG is lossless.
        if ("jpg".equalsIgnoreCase(fileType)) {
            fmt = Bitmap.CompressFormat.JPEG;
        }
        FileOutputStream stream = null;
        try {
            // A missing folder or a denied write throws FileNotFoundException, which leaves result
            // false.
            stream = new FileOutputStream(path);
            result = bitmap.compress(fmt, 100, stream);
        } catch (FileNotFoundException ignore) {
        } finally {
            if (stream != null) {
                try {
                    // A failure to close is ignored, so the result reflects only compress.
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    public static boolean isValidLocation(@Nullable LocationInfo locationInfo) {
        // Both the city code and the city name must be non-empty; null or "" in either one fails.
        return locationInfo != null && !TextUtils.isEmpty(locationInfo.getCityCode()) && !TextUtils.isEmpty(locationInfo.getCityName());
    }

    /**
     * 取原图则传width = -1 height = -1
     * 取自定义图片大小则传对应width、height值，如width = 403 height = 911，则在地址后追加!403.911
     */
    public static String appendSizeSuffix(String beforeUrl, int targetWidth, int targetHeight) {
        if (StringUtils.isEmpty(beforeUrl)) {
            return beforeUrl;
        }
        // If either size is 0 or below, the address is returned unchanged, including any
        // "/original" ending.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return beforeUrl;
        }
        if (beforeUrl.endsWith("/original")) {
            beforeUrl = beforeUrl.substring(0, beforeUrl.length() - 9);
        }
        return new StringBuilder(beforeUrl)
                .append("!")
                .append(targetWidth)
                .append(".")
                .append(targetHeight)
                .toString();
    }

    public static boolean copyAssetToFile(Context context, String assetName, File file, boolean override) {
        // An existing file counts as success unless override is set; with override it must be
        // deleted first, and a failed delete returns false.
        if (file.exists()) {
            if (!override) {
                return true;
            }
            if (!file.delete()) {
                return false;
            }
        }
        // Missing parent folders are created first; if that fails, nothing is copied.
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                return false;
            }
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(assetName);
            outputStream = new FileOutputStream(file);
            StreamUtils.copy(inputStream, outputStream);
        } catch (IOException e) {
            // Any read or write error returns false. The finally block still runs after this
            // return and closes both streams, output first.
            return false;
        } finally {
            IoUtils.close(outputStream);
            IoUtils.close(inputStream);
        }
        return true;
    }

    // a length in seconds as minutes:seconds, e.g. 65 gives "01:05"
    public static String formatSeconds(int seconds) {
        // Minutes are not capped at 59, so 3725 gives "62:05". Locale.US keeps the digits ASCII.
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
