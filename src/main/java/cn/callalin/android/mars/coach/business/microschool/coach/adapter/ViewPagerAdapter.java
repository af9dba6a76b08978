/*
 * Pages through full-size photos, inflating one page per PhotoItem. Each page has a zoomable
 * PhotoView and a circular progress bar that the loader updates while the large image downloads. A
 * page is identified by its root view. instantiateItem returns that view, isViewFromObject
 * compares by identity, and destroyItem detaches the view and clears its bitmap.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.adapter;

import cn.callalin.android.mars.R;

import cn.callalin.android.core.utils.Logger;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.uicore.view.MarsCircleProgressBar;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerAdapter extends PagerAdapter {

    public ArrayList<PhotoItem> imageList;

    public ViewPagerAdapter(ArrayList<PhotoItem> imageList) {
        this.imageList = imageList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is detached first, and then its bitmap reference is dropped. Any exception
        // raised while clearing is logged instead of propagated.
        container.removeView((View) object);
        try {
            PhotoView photoView = (PhotoView) ((View) object).findViewById(R.id.pic);
            photoView.setImageBitmap(null);
        } catch (Exception e) {
            Logger.log("默认替换", e);
        }
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoItem item = imageList.get(position);
        View view = View.inflate(container.getContext(), R.layout.mars_coach_looking_pic_item, null);
        final MarsCircleProgressBar progressBar = (MarsCircleProgressBar) view.findViewById(R.id.progressBar);
        // Sets the bar's scale to 0–100; the same bar is handed to the loader below.
        progressBar.setMaxProgress(100);
        try {
            PhotoView photoView = (PhotoView) view.findViewById(R.id.pic);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // 点击图片不做处理
                }
            });
            // The page is added to the container before loading starts. An OutOfMemoryError from
            // this block is logged, and the view is still returned.
            container.addView(view);
            MarsImageUtils.loadImageWithProgress(progressBar, photoView, item.getLarge());
        } catch (OutOfMemoryError e) {
            Logger.log("默认替换", e);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Uses reference equality, matching the view object that instantiateItem returns.
        return view == object;
    }
}
