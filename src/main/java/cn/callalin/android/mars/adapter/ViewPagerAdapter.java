/*
 * Pages through a list of PhotoItem images, building each page from a photo layout with a zoomable
 * PhotoView and a circular progress bar filled as the image loads. instantiateItem adds the page
 * to the container and returns the page view itself as its key, which is why isViewFromObject
 * compares by identity. destroyItem removes the page and clears its bitmap.
 */
package cn.callalin.android.mars.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.im.gallery.ImageLoader;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.mars.uicore.view.MarsCircleProgressBar;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPagerAdapter extends PagerAdapter {

    private ImageLoader imageLoader;
    private ArrayList<PhotoItem> imageList;

    public ViewPagerAdapter(ArrayList<PhotoItem> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View pView, Object pObject) {
        return pView == pObject;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        try {
            PhotoView photoView = (PhotoView) view.findViewById(R.id.mars_photo_view);
            // Clearing the bitmap when a page leaves drops the view's reference to the image; any
            // exception here is only logged.
            photoView.setImageBitmap(null);
        } catch (Exception e) {
            Logger.d("默认替换", e);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PhotoItem photoItem = imageList.get(position);
        View view = View.inflate(container.getContext(), R.layout.mars__item_photo_detail, null);
        final MarsCircleProgressBar bar = (MarsCircleProgressBar) view.findViewById(R.id.mars_progressBar);
        // Sets a scale of 100 for the progress reported during the load.
        bar.setMaxProgress(100);
        try {
            PhotoView photoView = (PhotoView) view.findViewById(R.id.mars_photo_view);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v2) {
                }
            });
            // The page is added before the load starts; if an OutOfMemoryError is thrown inside
            // the try, it is only logged and the view is still returned.
            container.addView(view);
            ImageUtils.loadImageWithCircleProgress(bar, photoView, photoItem.getUrl());
        } catch (OutOfMemoryError e) {
            Logger.d("默认替换", e);
        }
        return view;
    }
}
