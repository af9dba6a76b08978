/*
 * Supplies photo thumbnail cells from a list of PhotoItem. The list passed to the constructor is
 * kept by reference and changed in place by clearPhotos and setPhotos. setPhotos replaces the
 * contents and decides whether every cell shows a location marker. getView loads a size-suffixed
 * thumbnail URL with a default placeholder and shows or hides the marker. getCount and getItem
 * treat a null list as empty.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.adapter;

import cn.callalin.android.mars.R;

import cn.callalin.android.core.utils.CollectionUtils;

import image.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<PhotoItem> mList;
    /**
     * Applies to all cells at once, not to individual photos, and is changed only through
     * setPhotos.
     */
    public boolean showLocation = false;

    public PhotoListAdapter(Context context, List<PhotoItem> list) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
    }

    /**
     * Clears and redraws only when the list has entries, so a null or empty list causes no redraw.
     */
    public void clearPhotos() {
        if (CollectionUtils.isNotEmpty(mList)) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Only the clear step checks mList, so mList and mPhotoList must both be non-null before
     * addAll runs.
     */
    public void setPhotos(List<PhotoItem> mPhotoList, boolean showLocation) {
        this.showLocation = showLocation;
        if (CollectionUtils.isNotEmpty(mList)) {
            mList.clear();
            notifyDataSetChanged();
        }
        mList.addAll(mPhotoList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mList != null){
            count += mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int mListSize = 0;
        if (mList != null){
            mListSize += mList.size();
        }
        // A position past the end returns null instead of throwing.
        if (position < mListSize) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PhotoItem item = (PhotoItem) getItem(position);
        ItemHolder holder = null;
        // New cells are inflated without a parent, and their holder is stored as the tag. Recycled
        // cells fetch that holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mars_coach_list_item_photo, null);

            holder = new ItemHolder();
            ItemHolder.setImageView(holder, (ImageView) convertView.findViewById(R.id.imageView));
            ItemHolder.setLocView(holder, (ImageView) convertView.findViewById(R.id.loc_img_view));
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // The URL is passed through MarsCoreUtils with 328 and 240 as the requested size. The
        // default picture-wall drawable is passed as the fallback image.
        ImageLoader.displayImage(ItemHolder.getImageView(holder),
                MarsCoreUtils.appendSizeSuffix(item.getUrl(), 328, 240),
                R.drawable.mars_coach_new_picwall_default);
        // INVISIBLE, unlike GONE, keeps the marker's space, so cells have the same layout whether
        // or not location is shown.
        if (showLocation) {
            ItemHolder.getLocView(holder).setVisibility(View.VISIBLE);
        } else {
            ItemHolder.getLocView(holder).setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Fields are read and written through static helpers; each setter returns the view it just
     * stored.
     */
    private static class ItemHolder {

        public ImageView imageView;
        public ImageView locView;

        public static ImageView getImageView(ItemHolder holder) {
            return holder.imageView;
        }

        public static ImageView getLocView(ItemHolder holder) {
            return holder.locView;
        }

        public static ImageView setImageView(ItemHolder holder, ImageView mImageView) {
            holder.imageView = mImageView;

            return holder.imageView;
        }

        public static ImageView setLocView(ItemHolder holder, ImageView locView) {
            holder.locView = locView;

            return holder.locView;
        }
    }
}
