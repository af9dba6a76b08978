package app.glide;

import lib.glide.load.Options;

import lib.glide.model.GlideUrl;
import lib.glide.model.ModelLoader;
import lib.glide.model.ModelLoaderFactory;
import lib.glide.model.MultiModelLoaderFactory;

import lib.okhttp.HttpCall.CallFactoryBuilder;
import lib.okhttp.OkHttpClientFactory;

import android.support.annotation.NonNull;

import java.io.InputStream;

/**
 * Model loader that opens {@link InputStream}s for {@link GlideUrl}s through a call factory.
 */
public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * Shared by every fetcher this loader builds and set only in the constructor.
     */
    public final CallFactoryBuilder _clientFactory;

    /**
     * The default factory for {@link OkHttpModelLoader}s.
     */
    public static class OkHttpLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Must stay volatile for the double-checked locking below, so no thread can see a partly
         * constructed factory.
         */
        public static volatile CallFactoryBuilder _defaultClientFactory;
        public final CallFactoryBuilder _clientFactory;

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
        public OkHttpLoaderFactory(@NonNull CallFactoryBuilder clientFactory) {
            this._clientFactory = clientFactory;
        }

        public static CallFactoryBuilder getDefaultClientFactory() {
            // The unlocked check keeps the common path lock-free. The second check under the lock
            // stops two threads from both creating a factory.
            if (_defaultClientFactory == null) {
                synchronized (OkHttpLoaderFactory.class) {
                    if (_defaultClientFactory == null) {
                        _defaultClientFactory = new OkHttpClientFactory();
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
    public OkHttpModelLoader(@NonNull CallFactoryBuilder clientFactory) {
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
