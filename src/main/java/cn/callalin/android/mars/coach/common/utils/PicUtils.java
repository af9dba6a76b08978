/*
 * Image file helpers: decoding a file into a square thumbnail, center-cropping bitmaps, writing
 * bitmaps as JPEG, adding files to the gallery, and downloading an image from a URL into a file on
 * external storage. saveImageFromUrl ties the last of these together: it shows a progress dialog,
 * downloads through downloadBitmap, and in the posted callback writes the JPEG, checks the file
 * exists, registers it with the gallery and shows a toast with the outcome. decodeSampledBitmap
 * hands its decoded bitmap to centerCropBitmap, which may recycle it.
 */
package cn.callalin.android.mars.coach.common.utils;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import com.bumptech.glide.Glide;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicUtils {

    /**
     * 将本地图片文件压缩成缩略图
     *
     * @param imageFilePath 原图文件路径
     * @param length        缩略图边长
     * @return 缩略图
     */
    public static Bitmap decodeSampledBitmap(String imageFilePath, int length) {
        // 确定原图尺寸
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, opt);
        int imageOriginWidth = opt.outWidth;
        int imageOriginHeight = opt.outHeight;
        // 确定图片缩放尺寸
        int scale = 0;
        // Scaling applies only when both sides exceed length: the short side maps to length and
        // the long side grows in proportion. For 4000x3000 with length 300, length3 =
        // 300*4000/3000 = 400, the target is 400x300, and scale1 = scale2 = 10.
        if (imageOriginWidth > length && imageOriginHeight > length) {
            int length1 = Math.max(imageOriginWidth, imageOriginHeight);
            int length2 = Math.min(imageOriginWidth, imageOriginHeight);
            int length3 = length * length1 / length2;
            int scaleImageWidth = length;
            int scaleImageHeight = length3;
            if (imageOriginWidth > imageOriginHeight) {
                scaleImageWidth = length3;
                scaleImageHeight = length;
            }
            // Integer division on each axis, and the larger ratio wins; BitmapFactory rounds
            // inSampleSize down to a power of two, so a scale of 10 decodes at 1/8, giving 500x375
            // before the crop.
            int scale1 = imageOriginWidth / scaleImageWidth;
            int scale2 = imageOriginHeight / scaleImageHeight;
            scale = scale1;
            if (scale1 <= scale2) {
                scale = scale2;
            }
        }
        // An image with a side at or below length stays at scale 0 and is clamped to 1, which
        // means a full-size decode.
        if (scale < 1) {
            scale = 1;
        }
        //缩放原始图片
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = scale;
        // RGB_565 uses 2 bytes per pixel and drops alpha, half the memory of ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap originBitmap = BitmapFactory.decodeFile(imageFilePath, opt);
        if (originBitmap != null) {
            // centerCropBitmap returns the same bitmap when a side is already at or below length,
            // so the result is square only when both sides were larger.
            return centerCropBitmap(originBitmap, length);
        }
        return null;
    }

    /**
     * 将图片保存在系统图库中
     *
     * @param toSaveFile 图片文件
     */
    public static void saveToGallery(File toSaveFile) {
        try {
            // Only FileNotFoundException is caught, and the scan broadcast is sent whether or not
            // the insert succeeded.
            MediaStore.Images.Media.insertImage(CallalinConfig.getContext().getContentResolver(), toSaveFile.getAbsolutePath(), toSaveFile.getName(),
                    null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        CallalinConfig.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(toSaveFile.getPath()))));
    }


    /**
     * 存储图片
     *
     * @param bmp  图片
     * @param file 目标文件
     */
    public static void saveBitmapAsJpeg(Bitmap bmp, File file) {
        FileOutputStream fos = null;
        // saved stays false when compress returns false, and is forced to false on any IOException
        // from writing, flushing or closing.
        boolean saved = false;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality.
            saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            saved = false;
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    saved = false;
                    e.printStackTrace();
                }
            }
            // An incomplete file is removed so callers can tell the write did not succeed.
            if (!saved) {
                file.delete();
            }
        }
    }

    /**
     * 将原图按比例缩放后再截取目标中心部分
     *
     * @param originBitmap 原图
     * @param targetLength 目标尺寸（边长）
     * @return 截取后的目标图
     */
    public static Bitmap centerCropBitmap(Bitmap originBitmap, int targetLength) {
        // Returns null for a null bitmap or a non-positive length, and the input unchanged when
        // either side is at or below targetLength; after a successful crop the input has been
        // recycled and must not be used.
        if (originBitmap == null || targetLength <= 0) {
            return null;
        }
        int bitmapWidth = originBitmap.getWidth();
        int bitmapHeight = originBitmap.getHeight();
        if (bitmapWidth <= targetLength || bitmapHeight <= targetLength) {
            return originBitmap;
        }
        int length1 = Math.max(bitmapWidth, bitmapHeight);
        int length2 = Math.min(bitmapWidth, bitmapHeight);
        // The short side scales to targetLength and the long side in proportion: 800x600 with 300
        // gives length3 = 300*800/600 = 400, so a 400x300 scaled copy.
        int length3 = targetLength * length1 / length2;
        int scaleLength1 = 0;
        int scaleLength2 = 0;
        if (bitmapWidth > bitmapHeight) {
            scaleLength1 = length3;
            scaleLength2 = targetLength;
        } else {
            scaleLength1 = targetLength;
            scaleLength2 = length3;
        }
        Bitmap temp = null;
        try {
            temp = Bitmap.createScaledBitmap(originBitmap, scaleLength1, scaleLength2, true);
        } catch (Exception e) {
            return null;
        }
        // Offsets center the square: for 400x300 and 300, x = 50 and y = 0.
        int xStartPoint = (scaleLength1 - targetLength) / 2;
        int yStartPoint = (scaleLength2 - targetLength) / 2;
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(temp, xStartPoint, yStartPoint, targetLength, targetLength);
            // Both bitmaps are recycled only after the crop succeeds; if createBitmap throws,
            // neither is recycled and null is returned.
            temp.recycle();
            originBitmap.recycle();
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    public static void saveImageFromUrl(final String url, final String filename) {
        // An empty URL returns at once and no dialog is shown.
        if (StringUtils.isEmpty(url)) return;
        // getPicFile deletes any existing file of that name up front, so an old image is gone even
        // if the download then fails.
        final File targetFile = getPicFile(filename);
        // The dialog is built on the current activity and dismissed in either callback.
        final ProgressDialog dialog = new ProgressDialog(CallalinConfig.getCurrentActivity());
        dialog.setTitle("保存图片");
        dialog.setMessage("图片保存中，请稍候...");
        dialog.show();
        downloadBitmap(url, new ImageDownLoadCallBack() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                saveBitmapAsJpeg(bitmap, targetFile);
                // saveBitmapAsJpeg deletes the file when it fails, so a missing file is taken as
                // failure and routed to onLoadFailed.
                if (!targetFile.exists()) {
                    onLoadFailed();
                    return;
                }
                saveToGallery(targetFile);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast("保存图片成功");
            }

            @Override
            public void onLoadFailed() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast("保存图片失败");
            }
        });
    }

    public static File getPicFile(String name) {
        // Files go into a pic folder at the external storage root; mkdirs also creates any missing
        // parents.
        String target = Environment.getExternalStorageDirectory().getPath() + "/pic/";
        File path = new File(target);
        if (!path.exists()) {
            path.mkdirs();
        }
        File targetFile = new File(target + name);
        // An existing file is deleted so each save overwrites it; the returned File may not exist
        // yet.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        return targetFile;
    }

    public static void downloadBitmap(final String url, final ImageDownLoadCallBack cb) {
        // The blocking get() runs inside CallalinConfig.execute; the callback is delivered through
        // ToastUtils.post.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, which asks
                    // for the image at its own size; get() blocks until the load ends or throws.
                    bitmap = Glide.with(CallalinConfig.getContext()).asBitmap().load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    bitmap = null;
                } finally {
                    // Posting from finally means exactly one callback runs per call: success for a
                    // non-null bitmap, failure otherwise.
                    final Bitmap finalBitmap = bitmap;
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finalBitmap != null) {
                                cb.onLoadSuccess(finalBitmap);
                            } else {
                                cb.onLoadFailed();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Callback pair for downloadBitmap; each download calls exactly one of the two methods.
     */
    private interface ImageDownLoadCallBack {
        void onLoadSuccess(Bitmap bitmap);

        void onLoadFailed();
    }
}
