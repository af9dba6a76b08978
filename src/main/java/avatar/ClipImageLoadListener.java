/*
 * Glide request callback for a ClipImageLayout. Whichever way the load ends, it tells the layout
 * that loading has finished, and on failure it first shows a toast. Both callbacks return false,
 * so the event is left unconsumed and Glide's target can still apply the result itself.
 */
package avatar;

import cn.callalin.android.core.utils.ToastUtils;

import android.support.annotation.Nullable;

import cn.callalin.android.image.avatar.view.ClipImageLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import listener.ImageDisplayCallback;

import com.bumptech.glide.request.target.Target;

public class ClipImageLoadListener implements ImageDisplayCallback {
    public final ClipImageLayout clipImageLayout;

    public ClipImageLoadListener(ClipImageLayout clipImageLayout) {
        this.clipImageLayout = clipImageLayout;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        ToastUtils.showToast("载入失败");
        // The finish notice is sent on failure as well as on success, so the layout hears about
        // both outcomes.
        ClipImageLayout.onImageLoadFinished(clipImageLayout);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        ClipImageLayout.onImageLoadFinished(clipImageLayout);
        return false;
    }
}
