package cn.callalin.android.saturn.owners.reply.answer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The images attached to a reply: a row of thumbnails after an add button. Each image picked is
 * added, and the page is told the new count by the image-change broadcast.
 */
public class ImageAttachmentView2 extends LinearLayout {
    public static final String ACTION_IMAGE_CHANGE = "cn.callalin.android.saturn.ACTION_IMAGE_CHANGE";
    public static final String EXTRA_IMAGE_COUNT = "image_count";

    public final List<ImageData> imageDataList = new ArrayList<>();
    public final TextView addButton;

    public ImageAttachmentView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addButton = new TextView(context);
        addButton.setText("+");
        addButton.setTextSize(28);
        addButton.setGravity(android.view.Gravity.CENTER);
        addButton.setBackgroundColor(0xFFE0E0E0);
        addView(addButton, new LayoutParams(size, size));
    }

    public void setSelectImageClickListener(OnClickListener listener) {
        addButton.setOnClickListener(listener);
    }

    public void setCustomBackground(int color) {
        setBackgroundColor(color);
    }

    /** Adds the image that a picker gave back; a cancelled pick or one with no image adds none. */
    public void parseImageResult(Intent data, int requestCode, int resultCode) {
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null || uri.getPath() == null) {
            return;
        }
        File file = "content".equals(uri.getScheme()) ? copyToCache(uri) : new File(uri.getPath());
        if (file == null) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        imageDataList.add(new ImageData(file, uri.toString(), bounds.outWidth, bounds.outHeight));
        ImageView thumb = new ImageView(getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setImageURI(uri);
        addView(thumb, getChildCount() - 1, new LayoutParams(addButton.getLayoutParams()));
        getContext().sendBroadcast(new Intent(ACTION_IMAGE_CHANGE).putExtra(EXTRA_IMAGE_COUNT, imageDataList.size()));
    }

    public List<ImageData> getImageUploadDataList() {
        return imageDataList;
    }

    private File copyToCache(Uri uri) {
        File file = new File(getContext().getCacheDir(),
                "reply_image_" + System.currentTimeMillis() + "_" + imageDataList.size());
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** A picked image: its file, its address and its size in pixels. */
    public static class ImageData {
        public final File file;
        public final String url;
        public final int width;
        public final int height;

        public ImageData(File file, String url, int width, int height) {
            this.file = file;
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public File getFile() {
            return file;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
