/*
 * Holds helpers for the school pages: saving a remote image to disk, view visibility toggles that
 * tolerate null, and decoding a local image into a downsampled, centre-cropped square. saveImage
 * loads the URL as a bitmap through Glide. Once the bitmap is ready, it is written under the cache
 * root's pictures folder through writeBitmapToFile, and the result is reported by toast or
 * message. decodeSampledBitmap first reads only the image bounds to choose a sample size and
 * decodes at that size. It then hands the bitmap to centerCropBitmap, which scales the short side
 * to the target and cuts out the middle square.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import crypto.HashUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.mars.refactor.common.utils.DiskUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SchoolUtils {

    /**
     * Subfolder name appended to the cache root for saved pictures.
     */
    public static final String PICTURE_DIR = "pictures";

    public static void saveImage(final String imageUrl) {
        // Without an SD card nothing is downloaded, and the user only gets a toast.
        if (!DiskUtils.hasSdCard) {
            ProgressDialogs.showToast("oh no,您没有SD卡呀，真的是爱莫能助了");
        } else {
            Glide.with(CallalinConfig.getContext())
                    .asBitmap().load(imageUrl)
                    .b(new RequestListener() {

                        // The resource arrives as Object and is cast to Bitmap, which relies on
                        // the load having been requested with asBitmap().
                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            return saveDownloadedBitmap((Bitmap) resource, model, target, dataSource, isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                                                    boolean isFirstResource) {
                            ProgressDialogs.showToast("~_~ 图片下载失败 ");
                            // Returning false leaves Glide's own handling of the failure in place
                            // after the toast.
                            return false;
                        }

                        public boolean saveDownloadedBitmap(final Bitmap bitmap, final Object model, final Target<Bitmap> target,
                                                            final DataSource dataSource, final boolean isFirstResource) {
                            final String pictureDir = DiskUtils.getCacheRootPath() + File.separator + PICTURE_DIR + File.separator;
                            // The result of mkdirs is not checked. If the folder cannot be made,
                            // opening the file later fails and the save is reported as failed.
                            new File(pictureDir).mkdirs();

                            String extension = "jpg";
                            // Any URL that contains .png anywhere, even in its query, is saved as
                            // PNG; every other URL is saved as JPEG.
                            if (imageUrl.contains(".png")) {
                                extension = "png";
                            }
                            // The file is named by the MD5 of the URL, so saving the same URL
                            // again overwrites the same file rather than adding a copy.
                            final String pictureName = HashUtils.md5(imageUrl) + "." + extension;
                            final String picturePath = pictureDir + pictureName;
                            boolean flag = writeBitmapToFile(picturePath, extension, bitmap);
                            // The bitmap is recycled once it has been written, so it must not be
                            // used after this point.
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            if (flag) {
                                ProgressDialogs.showMessage(CallalinConfig.getCurrentActivity(), "已保存到：" + picturePath);
                                // The media-scanner broadcast asks the system to index the new
                                // file so that gallery apps can list it.
                                CallalinConfig.getContext().sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                        .parse("file://" + picturePath)));
                            } else {
                                ProgressDialogs.showToast("oh no，保存图片失败");
                            }
                            // Returning false lets Glide carry on delivering the resource to its
                            // target as usual.
                            return false;
                        }

                    }).aOA();
        }
    }


    private static boolean writeBitmapToFile(String path, String extension, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        boolean flag = false;
        // Only the exact extension jpg, in any case, selects JPEG; anything else, including jpeg,
        // is written as PNG, which ignores the quality of 100.
        Bitmap.CompressFormat compressFormat = "jpg".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(path);
            flag = bitmap.compress(compressFormat, 100, outputStream);
        } catch (FileNotFoundException e) {
            flag = false;
        } finally {
            // Errors on close are swallowed, so the result reflects only what compress returned.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return flag;
    }

    //------- view 操作的一些公共

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 解码的同时调整bitmap的大小
     *
     * @param path         图片路径
     * @param desiredWidth 希望的大小
     * @return 居中裁剪后的图片，解码失败时为 null
     */
    public static Bitmap decodeSampledBitmap(String path, int desiredWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the image size into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Starts at 0 and is raised to 1 below, so an image that is not larger than desiredWidth
        // on both sides decodes at full size.
        int inSampleSize = 0;
        final int originWidth = options.outWidth;
        final int originHeight = options.outHeight;
        if (originWidth > desiredWidth && originHeight > desiredWidth) {
            // The short side is mapped to desiredWidth and the long side is scaled by the same
            // factor. For 4000x3000 with desiredWidth 500, longSide = 4000*500/3000 = 666 and
            // shortSide = 500, so given = 666 and required = 500. Then widthRatio = 4000/666 = 6
            // and heightRatio = 3000/500 = 6, which gives inSampleSize 6. A 3000x4000 portrait
            // image swaps given and required and also gets 6.
            int longSide = Math.max(originWidth, originHeight);
            int shortSide = Math.min(originWidth, originHeight);
            longSide = longSide * desiredWidth / shortSide;
            shortSide = desiredWidth;

            final int given = originWidth > originHeight ? longSide : shortSide;
            final int required = originWidth > originHeight ? shortSide : longSide;
            final int widthRatio = originWidth / given;
            final int heightRatio = originHeight / required;
            inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
        }
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        // RGB_565 uses two bytes per pixel and drops alpha, which halves memory compared with
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap sourceBmp = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded returns null here, before any cropping.
        if (sourceBmp == null) {
            return null;
        }

        return centerCropBitmap(sourceBmp, desiredWidth);
    }

    /**
     * 缩放后居中裁剪成 desiredSize 的正方形；宽或高不大于 desiredSize 时原样返回
     */
    public static Bitmap centerCropBitmap(Bitmap sourceBmp, int desiredSize) {
        if (sourceBmp == null) {
            return null;
        }
        // A non-positive size gives null rather than attempting a zero-sized crop.
        if (desiredSize <= 0) {
            return null;
        }

        int w = sourceBmp.getWidth();
        int h = sourceBmp.getHeight();

        try {
            if (w > desiredSize && h > desiredSize) {
                // For 1200x800 with desiredSize 400, longSide = 1200*400/800 = 600, so the bitmap
                // is scaled to 600x400. Then offsetX = (600-400)/2 = 100 and offsetY = 0, which
                // crops a 400x400 square starting at (100, 0).
                int longSide = Math.max(w, h);
                int shortSide = Math.min(w, h);
                longSide = longSide * desiredSize / shortSide;
                shortSide = desiredSize;

                int width = w > h ? longSide : shortSide;
                int height = w > h ? shortSide : longSide;
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBmp, width, height, true);

                int offsetX = (width - desiredSize) / 2;
                int offsetY = (height - desiredSize) / 2;
                Bitmap firstCut = Bitmap.createBitmap(scaledBitmap, offsetX, offsetY, desiredSize, desiredSize);

                // Both the intermediate bitmap and the source bitmap are recycled, so after a crop
                // callers must use only the returned bitmap.
                scaledBitmap.recycle();
                sourceBmp.recycle();
                sourceBmp = firstCut;
                return sourceBmp;
            } else {
                return sourceBmp;
            }
        } catch (Exception e) {
            // Any exception from scaling or cropping ends in null, and on that path the source
            // bitmap is not recycled.
            return null;
        }
    }

}
