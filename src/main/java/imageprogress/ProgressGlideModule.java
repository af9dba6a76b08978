package imageprogress;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Glide's web images are fetched by its own HTTP fetcher, through a stream that reports the bytes
 * read to the {@link ProgressRequestListener} of the URL. Declared in the manifest (meta-data
 * "GlideModule").
 */
public class ProgressGlideModule implements GlideModule {
    private static final int TIMEOUT_MS = 2500;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
                return new ProgressLoader();
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static class ProgressLoader implements ModelLoader<GlideUrl, InputStream> {
        @Override
        public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
            return new LoadData<>(model, new ProgressFetcher(model));
        }

        @Override
        public boolean handles(@NonNull GlideUrl model) {
            return true;
        }
    }

    private static class ProgressFetcher extends HttpUrlFetcher {
        private final String url;

        ProgressFetcher(GlideUrl model) {
            super(model, TIMEOUT_MS);
            url = model.toStringUrl();
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super InputStream> callback) {
            super.loadData(priority, new DataCallback<InputStream>() {
                @Override
                public void onDataReady(InputStream data) {
                    callback.onDataReady(data == null ? null : new CountingStream(data, url));
                }

                @Override
                public void onLoadFailed(@NonNull Exception e) {
                    callback.onLoadFailed(e);
                }
            });
        }
    }

    /** The fetcher's stream tells its content length by available() before the first read. */
    private static class CountingStream extends FilterInputStream {
        private final String url;
        private final long total;
        private long read;

        CountingStream(InputStream in, String url) {
            super(in);
            this.url = url;
            long available;
            try {
                available = in.available();
            } catch (IOException e) {
                available = 0;
            }
            total = available;
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            count(b < 0 ? -1 : 1);
            return b;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            int n = super.read(buffer, offset, length);
            count(n);
            return n;
        }

        private void count(int n) {
            if (n > 0 && total > 0) {
                read += n;
                ProgressRequestListener.report(url, read, total);
            }
        }
    }
}
