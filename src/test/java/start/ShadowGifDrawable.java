package start;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pl.droidsonroids.gif.GifDrawable;

/** The GIF library's native decoder is built for Android only, so GIF resources give no animation in this host. */
@Implements(GifDrawable.class)
public class ShadowGifDrawable {
    @Implementation
    public static GifDrawable createFromResource(Resources res, int id) {
        return null;
    }
}
