/*
 * Downloads an image by URL and saves it as a file under the pictures folder of the app's base
 * directory. downloadImage first checks that storage is ready, then loads a Bitmap through
 * ImageLoader. In the ready callback it builds a file name from the MD5 of the URL and writes the
 * bitmap with writeBitmapToFile. After a successful write, it broadcasts a media-scan request so
 * the file becomes visible to other apps. A toast reports each outcome.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school;

import cn.callalin.android.core.utils.ToastUtils;

import image.ImageLoader;

import digest.Md5Utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.common.utils.DiskUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import listener.ImageDisplayCallback;

import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SchoolUtils {
    public static final String PICTURES_DIR = "pictures";

    static public void downloadImage(final String url) {
        // Without a ready storage directory, nothing is loaded and only a toast is shown.
        if (!DiskUtils.dirReady) {
            ToastUtils.show("oh no,您没有SD卡呀，真的是爱莫能助了");
            return;
        }
        ImageLoader.with(CallalinConfig.getContext())
                .asBitmap().load(url)
                .listener(new ImageDisplayCallback<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // download success
                        String saveDir = DiskUtils.resolveBaseDir() + File.separator + PICTURES_DIR + File.separator;
                        new File(saveDir).mkdirs();
                        // The check is a substring test on the whole URL, so ".png" appearing
                        // anywhere, even in a query, picks png. Everything else is saved as jpg.
                        String imgType = url.contains(".png") ? "png" : "jpg";
                        // Hashing the URL means the same URL always maps to the same name, so
                        // downloading it again overwrites the earlier file.
                        String imgName = Md5Utils.md5(url) + "." + imgType;
                        String savePath = saveDir + imgName;
                        boolean result = saveBitmap(savePath, imgType, resource);

                        if (result) {
                            ToastUtils.show("已保存到：" + savePath);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.parse("file://" + savePath);
                            intent.setData(uri);
                            CallalinConfig.getContext().sendBroadcast(intent);
                        } else {
                            ToastUtils.show("oh no，保存图片失败");
                        }
                        // Returning false leaves the event unmarked as handled.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        //图片下载失败
                        ToastUtils.show("~_~ 图片下载失败 ");
                        return false;
                    }
                })
                .submit();
    }

    /**
     * A thin alias. The type string is passed through unchanged.
     */
    public static boolean saveBitmap(String savePath, String imgType, Bitmap bm) {
        return writeBitmapToFile(savePath, imgType, bm);
    }

    /**
     * 将Bitmap写入文件
     *
     * @param filename 文件名称
     * @param format   图片类型：jpg或png
     * @param bm       Bitmap对象
     * @return 保存结果
     */
    public static boolean writeBitmapToFile(String filename, String format, Bitmap bm) {
        if (bm == null) {
            return false;
        }
        boolean result = false;
        // Only "jpg", in any letter case, selects JPEG. Any other string, including "jpeg", writes
        // PNG.
        Bitmap.CompressFormat formatType = "jpg".equalsIgnoreCase(format) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filename);
            // A quality of 100 is the maximum. The result is false if compress reports failure.
            result = bm.compress(formatType, 100, fos);
        } catch (FileNotFoundException e) {
            // file could not be created, result stays false
        } finally {
            if (fos != null) {
                try {
                    // Errors while closing are ignored, so the returned value reflects only the
                    // compress call.
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }
}
