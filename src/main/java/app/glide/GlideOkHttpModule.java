package app.glide;

import lib.glide.GlideContext;

import lib.glide.model.GlideUrl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;

import lib.glide.module.GlideModuleBase;

import java.io.InputStream;

@GlideModule
public final class GlideOkHttpModule extends GlideModuleBase {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull GlideContext glide, @NonNull Registry registry) {
        // The no-arg factory shares one lazily created default call factory.
        registry.c(GlideUrl.class, InputStream.class,
                new OkHttpModelLoader.OkHttpLoaderFactory());
    }
}
