package app.glide;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import okhttp3.Call;
import okhttp3.OkHttpClient;

import android.support.annotation.NonNull;

import java.io.InputStream;

/**
 * Model loader that opens {@link InputStream}s for {@link GlideUrl}s through a call factory.
 */
public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * Shared by every fetcher this loader builds and set only in the constructor.
     */
    public final Call.Factory _clientFactory;

    /**
     * The default factory for {@link OkHttpModelLoader}s.
     */
    public static class OkHttpLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Must stay volatile for the double-checked locking below, so no thread can see a partly
         * constructed factory.
         */
        public static volatile Call.Factory _defaultClientFactory;
        public final Call.Factory _clientFactory;

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        public OkHttpLoaderFactory() {
            // Every factory made with this constructor shares the same call factory.
            this(getDefaultClientFactory());
        }

        /**
         * Constructor for a new Factory that runs requests using given client.
         *
         * @param clientFactory factory for the calls that load the data
         */
        public OkHttpLoaderFactory(@NonNull Call.Factory clientFactory) {
            this._clientFactory = clientFactory;
        }

        public static Call.Factory getDefaultClientFactory() {
            // The unlocked check keeps the common path lock-free. The second check under the lock
            // stops two threads from both creating a factory.
            if (_defaultClientFactory == null) {
                synchronized (OkHttpLoaderFactory.class) {
                    if (_defaultClientFactory == null) {
                        _defaultClientFactory = new OkHttpClient();
                    }
                }
            }
            return _defaultClientFactory;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build returns a new loader on this factory's call factory, so teardown has
            // nothing to release.
            return new OkHttpModelLoader(_clientFactory);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Constructor for a ModelLoader that fetches data for {@link GlideUrl}s using the given client.
     *
     * @param clientFactory factory for the calls that load the data
     */
    public OkHttpModelLoader(@NonNull Call.Factory clientFactory) {
        this._clientFactory = clientFactory;
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Accepts every GlideUrl; no model is filtered out here.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                   @NonNull Options options) {
        // The model itself is the LoadData key, and width, height and options are not passed to
        // the fetcher.
        return new LoadData<>(model, new OkHttpStreamFetcher(_clientFactory, model));
    }
}
