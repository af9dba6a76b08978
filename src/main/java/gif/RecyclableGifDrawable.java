package gif;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * A GIF decoded from a file, which the list's ad row stops and recycles when its view is gone.
 */
public class RecyclableGifDrawable extends GifDrawable {

    public RecyclableGifDrawable(File file) throws IOException {
        super(file);
    }
}
