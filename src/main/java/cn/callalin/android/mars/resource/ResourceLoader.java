package cn.callalin.android.mars.resource;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Prepares the light and voice screen's sound files off the main thread: the finish tones its
 * pages play, packed as lightvoice.zip in the app's files folder and unpacked beside it into
 * lightvoice/. The callback runs on the main thread.
 */
public class ResourceLoader {

    private static final String[] SOUNDS = {"finish_tone_1.mp3", "finish_tone_2.mp3", "finish_tone_3.mp3"};

    public interface Callback {
        void onLoaded();

        void onFailed(Exception e);
    }

    public static void load(final Callback callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    unpack(CallalinConfig.getContext());
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded();
                        }
                    });
                } catch (final IOException e) {
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(e);
                        }
                    });
                }
            }
        });
    }

    private static void unpack(Context context) throws IOException {
        File dir = new File(StorageUtils.getCacheDirectory(context).getParent() + "/files");
        File soundDir = new File(dir, "lightvoice");
        if (!soundDir.isDirectory() && !soundDir.mkdirs()) {
            throw new IOException("cannot create " + soundDir);
        }
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "lightvoice.zip")));
        try {
            for (String name : SOUNDS) {
                zip.putNextEntry(new ZipEntry(name));
                OutputStream file = new FileOutputStream(new File(soundDir, name));
                InputStream in = context.getAssets().open(name);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        zip.write(buffer, 0, n);
                        file.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    file.close();
                }
                zip.closeEntry();
            }
        } finally {
            zip.close();
        }
    }
}
