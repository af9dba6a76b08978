package imageprogress;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.RequestListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Glide request listener that also hears how much of its URL's image has been downloaded:
 * {@link ProgressGlideModule}'s fetcher reports the bytes read, and {@link #onProgress} gets them
 * on the main thread. The last listener made for a URL is the one that hears it.
 */
public abstract class ProgressRequestListener implements RequestListener<Object> {
    private static final Map<String, ProgressRequestListener> LISTENERS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public ProgressRequestListener(String url) {
        if (url != null) {
            LISTENERS.put(url, this);
        }
    }

    public abstract void onProgress(String url, long bytesRead, long totalBytes);

    /** From the download's thread; the whole image read ends the listening. */
    static void report(final String url, final long bytesRead, final long totalBytes) {
        final ProgressRequestListener listener = LISTENERS.get(url);
        if (listener == null) {
            return;
        }
        if (bytesRead >= totalBytes) {
            LISTENERS.remove(url, listener);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(url, bytesRead, totalBytes);
            }
        });
    }
}
