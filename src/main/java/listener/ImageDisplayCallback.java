package listener;

import com.bumptech.glide.request.RequestListener;

/**
 * Told when an image load ends, with the loaded resource or the failure: see {@link RequestListener}.
 */
public interface ImageDisplayCallback<R> extends RequestListener<R> {
}
