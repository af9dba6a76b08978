package topic.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import app.saturn.ImageCacheLoader;
import cn.callalin.android.saturn.core.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.sdk.model.ImageData;

/**
 * A topic's pictures, one under another; a tap shows them large from the one tapped.
 */
public class ImagePresenter {
    private final LinearLayout imageLayout;

    public ImagePresenter(LinearLayout imageLayout) {
        this.imageLayout = imageLayout;
    }

    public void bind(final List<ImageData> images) {
        imageLayout.removeAllViews();
        int height = (int) (160 * imageLayout.getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(imageLayout.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageData image = images.get(i);
            ImageCacheLoader.display(imageView, image.getList() != null ? image.getList().getUrl() : null);
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowPhotoActivity.showPhotos(index, images);
                }
            });
            imageLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
    }
}
