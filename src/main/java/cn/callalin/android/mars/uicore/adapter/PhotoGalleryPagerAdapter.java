/*
 * Pager adapter showing one zoomable image per URL, with a circular progress bar while it loads.
 * Each page inflates a preview layout, attaches it to the container and starts a load that reports
 * progress against a maximum of 100. Destroying a page detaches it and clears its bitmap to
 * release the image memory.
 */
package cn.callalin.android.mars.uicore.adapter;

import cn.callalin.android.core.utils.Logger;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.uicore.view.MarsCircleProgressBar;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

import uk.co.senab.photoview.PhotoView;

/**
 * 图图片预览适配器
 */
public class PhotoGalleryPagerAdapter extends PagerAdapter {

    /**
     * Kept as the caller's list, so the page count follows it.
     */
    public List<String> imageUrls;

    public PhotoGalleryPagerAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, since instantiateItem returns the inflated view itself.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // Clearing the bitmap after removal frees the image; any error here is logged and the page
        // is still removed.
        try {
            PhotoView imageView = (PhotoView) view.findViewById(R.id.image);
            imageView.setImageBitmap(null);
        } catch (Exception e) {
            Logger.error("默认替换", e);
        }
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final String imageUrl = imageUrls.get(position);

        View view = View.inflate(container.getContext(), R.layout.mars__widget_image_preview, null);
        final MarsCircleProgressBar progressBar = (MarsCircleProgressBar) view.findViewById(R.id.progress);
        progressBar.setMaxProgress(100);
        // An out-of-memory error while setting up the image is logged and the view is still
        // returned. In that case it may not have been added to the container.
        try {
            PhotoView imageView = (PhotoView) view.findViewById(R.id.image);
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v2) {
                }
            });
            container.addView(view);
            // Loading starts only after the view is attached, and the bar is updated as data
            // arrives.
            MarsImageUtils.loadImageWithProgress(progressBar, imageView, imageUrl);
        } catch (OutOfMemoryError e) {
            Logger.error("默认替换", e);
        }

        return view;
    }
}
