/*
 * Saves a remote image to the gallery and builds square thumbnails. savePicture shows a progress
 * dialog and reserves a file under /pic/ on external storage. downloadBitmap then fetches the
 * full-size bitmap with Glide off the calling thread and posts the result back through
 * ToastUtils.post, after which the bitmap is written as JPEG and registered with MediaStore.
 * decodeSampledBitmap and centerCropBitmap form a separate path that downsamples a file and crops
 * its centre to a square.
 */
package cn.callalin.android.mars.refactor.common.utils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicUtils {

    /**
     * Any existing file of the same name is deleted, so the returned File does not exist yet;
     * savePicture relies on this when it treats file.exists() after saving as success.
     */
    public static File getPicFile(String name) {
        String dir = Environment.getExternalStorageDirectory().getPath() + "/pic/";
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File picFile = new File(dir + name);
        if (picFile.exists()) {
            picFile.delete();
        }
        return picFile;
    }

    /**
     * Writes JPEG at quality 100. Failures are printed and leave no file behind, and the stream is
     * closed in every case.
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // A false result from compress is turned into an IOException so it takes the same
            // catch path that deletes the partial file.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * downloadBitmap invokes exactly one of these per call, from the runnable it posts.
     */
    private interface ImageDownLoadCallBack {
        public void onSuccess(Bitmap bitmap);

        public void onFailure();
    }

    public static void insertToGallery(File file) {
        try {
            MediaStore.Images.Media.insertImage(CallalinConfig.getContext().getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast is sent even when insertImage threw, so the media scanner still
        // indexes the file at its own path.
        CallalinConfig.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(file.getPath()))));
    }

    public static void savePicture(String url, final String fileName) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // The destination is prepared before the download starts; the dialog belongs to the
        // current activity and is dismissed by whichever callback runs.
        final File file = getPicFile(fileName);
        final ProgressDialog dialog = new ProgressDialog(CallalinConfig.getCurrentActivity());
        dialog.setTitle("保存图片");
        dialog.setMessage("图片保存中，请稍候...");
        dialog.show();

        downloadBitmap(url, new ImageDownLoadCallBack() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                saveBitmap(bitmap, file);
                // saveBitmap returns no status and deletes the file when a save fails, so a
                // missing file here means failure and is routed to onFailure for its dismiss and
                // toast.
                if (!file.exists()) {
                    onFailure();
                    return;
                }
                insertToGallery(file);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast("保存图片成功");
            }

            @Override
            public void onFailure() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.showToast("保存图片失败");
            }
        });
    }

    /**
     * 图片下载
     */
    private static void downloadBitmap(final String url, final ImageDownLoadCallBack callBack) {
        // get() blocks until Glide finishes, so the load runs through CallalinConfig.execute instead
        // of on the caller's thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = Glide.with(CallalinConfig.getContext())
                            .asBitmap().load(url)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The bitmap is copied into a final local so the posted runnable can read it.
                    // Because this runs in finally, a callback is posted even when Glide throws,
                    // and a null result selects onFailure.
                    final Bitmap result = bitmap;
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != result) {
                                callBack.onSuccess(result);
                            } else {
                                callBack.onFailure();
                            }
                        }
                    });
                }
            }
        });
    }

    public static Bitmap decodeSampledBitmap(String imagePath, int squareEdge) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        // Calculate inSampleSize
        if (options.outWidth > squareEdge && options.outHeight > squareEdge) {
            int w = options.outWidth;
            int h = options.outHeight;
            int expectWidth = squareEdge;
            int expectHeight = Math.max(w, h) * squareEdge / Math.min(w, h);
            if (w > h) {
                expectWidth = expectHeight;
                expectHeight = squareEdge;
            }
            options.inSampleSize = Math.max(w / expectWidth, h / expectHeight);
        } else {
            // If either side is at most squareEdge there is no downsampling, and this 0 is raised
            // to 1 below.
            options.inSampleSize = 0;
        }
        if (options.inSampleSize < 1) {
            options.inSampleSize = 1;
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel, half of ARGB_8888, and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        return bitmap == null ? null : centerCropBitmap(bitmap, squareEdge);
    }

    public static Bitmap centerCropBitmap(Bitmap bitmap, int squareEdge) {
        if (bitmap == null || squareEdge <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // If either side is at most squareEdge, the bitmap is returned unscaled and uncropped, so
        // the result is not always square.
        if (width > squareEdge && height > squareEdge) {
            int expectWidth = squareEdge;
            int expectHeight = Math.max(width, height) * squareEdge / Math.min(width, height);
            if (width > height) {
                expectWidth = expectHeight;
                expectHeight = squareEdge;
            }
            try {
                Bitmap roughBitmap = Bitmap.createScaledBitmap(bitmap, expectWidth, expectHeight, true);
                // These offsets centre the square: a 400x300 scaled bitmap with edge 300 gives cx
                // = 50 and cy = 0, cropping columns 50 to 349.
                int cx = (expectWidth - squareEdge) / 2;
                int cy = (expectHeight - squareEdge) / 2;
                Bitmap finalBitmap = Bitmap.createBitmap(roughBitmap, cx, cy, squareEdge, squareEdge);
                // The passed-in bitmap is recycled on this path, so callers must use only the
                // returned one; any exception yields null.
                roughBitmap.recycle();
                bitmap.recycle();
                bitmap = finalBitmap;
            } catch (Exception e) {
                bitmap = null;
            }
        }
        return bitmap;
    }
}
