/*
 * Makes Glide load GlideUrl images over OkHttp: at registration it puts a factory from
 * OkHttpModelLoader in place of any existing GlideUrl-to-InputStream loader.
 */
package app.glide;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.model.GlideUrl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;

import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

@GlideModule
public final class GlideOkHttpModule extends LibraryGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The no-argument factory shares one lazily built OkHttpClient.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpModelLoader.OkHttpLoaderFactory());
    }
}
