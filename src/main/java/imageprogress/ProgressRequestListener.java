package imageprogress;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.RequestListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Glide request listener that also hears how much of its URL's image has been downloaded:
 * {@link ProgressGlideModule}'s fetcher reports the bytes read, and {@link #onProgress} gets them
 * on the main thread. The last listener made for a URL is the one that hears it.
 */
public abstract class ProgressRequestListener implements RequestListener<Object> {
    private static final Map<String, WeakReference<ProgressRequestListener>> LISTENERS =
            new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public ProgressRequestListener(String url) {
        for (Map.Entry<String, WeakReference<ProgressRequestListener>> entry : LISTENERS.entrySet()) {
            if (entry.getValue().get() == null) {
                LISTENERS.remove(entry.getKey(), entry.getValue());
            }
        }
        if (url != null) {
            LISTENERS.put(url, new WeakReference<ProgressRequestListener>(this));
        }
    }

    public abstract void onProgress(String url, long bytesRead, long totalBytes);

    /** From the download's thread; the whole image read ends the listening. */
    static void report(final String url, final long bytesRead, final long totalBytes) {
        final WeakReference<ProgressRequestListener> ref = LISTENERS.get(url);
        final ProgressRequestListener listener = ref == null ? null : ref.get();
        if (listener == null) {
            if (ref != null) {
                LISTENERS.remove(url, ref);
            }
            return;
        }
        if (bytesRead >= totalBytes) {
            LISTENERS.remove(url, ref);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(url, bytesRead, totalBytes);
            }
        });
    }
}
