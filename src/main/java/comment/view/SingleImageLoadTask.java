/*
 * Deferred load of the single comment image, posted by ImageGridPresenter.bind after the view is
 * sized. It returns early when the view's context is an Activity that SaturnUtils reports as dead;
 * otherwise it loads the image's list URL with the placeholder colour. bind posts this only after
 * checking that the list variant is non-null.
 */
package comment.view;

import app.saturn.SaturnUtils;
import app.saturn.ImageCacheLoader;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.saturn.SaturnR;
import cn.callalin.android.saturn.sdk.model.ImageData;

public class SingleImageLoadTask implements Runnable {
    public final ImageGridPresenter presenter;
    public final ImageData image;

    public SingleImageLoadTask(ImageGridPresenter presenter, ImageData image) {
        this.presenter = presenter;
        this.image = image;
    }

    @Override
    public void run() {
        Context context = ImageGridPresenter.getView(presenter).getContext();
        if (context instanceof Activity && SaturnUtils.isActivityDead((Activity) context)) {
            return;
        }
        ImageCacheLoader.displayImage(ImageGridPresenter.getView(presenter).getSingleImageView(),
                image.getList().getUrl(),
                SaturnR.color.saturn__focused_bg);
    }
}
