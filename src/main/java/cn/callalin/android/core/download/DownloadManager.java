package cn.callalin.android.core.download;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL into a file in the background. The file appears only once it is complete: the
 * bytes go to a ".tmp" file beside it first.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient client = new OkHttpClient();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(final String url, final File target, final DownloadListener listener) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                File part = new File(target.getPath() + ".tmp");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final long length = response.body().contentLength();
                    onUi(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLength((int) length);
                        }
                    });
                    copy(response.body().byteStream(), part, length, listener);
                    if (!part.renameTo(target)) {
                        throw new IOException("cannot write " + target);
                    }
                    onUi(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete(target);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    part.delete();
                    onUi(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadError();
                        }
                    });
                }
            }
        });
    }

    private static void copy(InputStream in, File part, long length, final DownloadListener listener) throws IOException {
        File parent = part.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                final int percent = length > 0 ? (int) (done * 100 / length) : -1;
                if (percent != lastPercent && percent >= 0) {
                    lastPercent = percent;
                    onUi(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent);
                        }
                    });
                }
            }
        }
    }

    private static void onUi(Runnable runnable) {
        CallalinConfig.postOnUiThread(runnable);
    }
}
