package buycar.detail;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import listener.ImageDisplayCallback;

/** Shows the car-owner banner once its picture has loaded, and hides it when the picture fails. */
public class OwnerImageCallback implements ImageDisplayCallback<Drawable> {
    public final BuyCarDetailFragment fragment;

    public OwnerImageCallback(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        fragment.ownerNewsImage.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        fragment.ownerNewsImage.setVisibility(View.VISIBLE);
        return false;
    }
}
