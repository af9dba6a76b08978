package cn.callalin.android.saturn.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.model.ImageData;
import image.ImageLoader;
import show.photo.CommentRemovalTask;
import show.photo.FinishOnViewTapListener;
import show.photo.PhotoScaleListener;
import show.photo.PhotoTaskHost;
import uk.co.senab.photoview.PhotoView;

/**
 * The community's photo viewer: the images of a topic or comment, one a page, from the one tapped.
 * A tap closes it, and so does a pull up or down while the photo isn't zoomed in.
 */
public class ShowPhotoActivity extends Activity {
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_IMAGES = "images";

    public PullCloseLayout pullCloseLayout;
    /** The page whose photo loads last. */
    public PhotoTaskHost host;

    public static void showPhotos(int index, List<ImageData> images) {
        Context context = CallalinConfig.getContext();
        Intent intent = new Intent(context, ShowPhotoActivity.class)
                .putExtra(EXTRA_INDEX, index)
                .putExtra(EXTRA_IMAGES, new ArrayList<>(images))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static PullCloseLayout getPullCloseLayout(ShowPhotoActivity activity) {
        return activity.pullCloseLayout;
    }

    /** Shows imageUrl, the list-size picture of imageInfo standing in while it loads. */
    public static void loadPhoto(ShowPhotoActivity activity, ImageData imageInfo, String imageUrl, PhotoView photoView) {
        if (activity.isFinishing()) {
            return;
        }
        if (imageInfo.getList() != null) {
            ImageLoader.displayImage(photoView, imageInfo.getList().getUrl(), R.drawable.saturn__default_img);
        }
        ImageLoader.displayImage(photoView, imageUrl, R.drawable.saturn__default_img);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<ImageData> images = (List<ImageData>) getIntent().getSerializableExtra(EXTRA_IMAGES);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setOnViewTapListener(new FinishOnViewTapListener(ShowPhotoActivity.this));
                photoView.setOnScaleChangeListener(new PhotoScaleListener(ShowPhotoActivity.this, photoView));
                container.addView(photoView);
                ImageData image = images.get(position);
                String url = image.getDetail() != null ? image.getDetail().getUrl() : null;
                host = new PhotoTaskHost(ShowPhotoActivity.this, image, url, photoView);
                new CommentRemovalTask(ShowPhotoActivity.this).run();
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
        pullCloseLayout = new PullCloseLayout(this);
        pullCloseLayout.addView(viewPager);
        setContentView(pullCloseLayout);
    }
}
