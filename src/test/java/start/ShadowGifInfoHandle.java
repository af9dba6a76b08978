package start;

import android.content.res.AssetFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/** The GIF library's native decoder is built for Android only: a GIF resource can't be read here, so a GIF view shows nothing, as it does with an unreadable GIF. */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    @Implementation
    protected void __constructor__(AssetFileDescriptor descriptor) throws IOException {
        throw new IOException("no GIF decoder in this host");
    }
}
