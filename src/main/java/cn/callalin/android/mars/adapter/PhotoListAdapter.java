/*
 * Displays PhotoItem thumbnails, each with a delete icon whose visibility follows a flag set by
 * reload. The list given to the constructor is kept and changed in place by reload and clearList,
 * so the caller's list changes with it.
 */
package cn.callalin.android.mars.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;

import imageloader.ImageLoader2;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<PhotoItem> mList;

    private boolean showDeleteButton = false;

    /**
     * The inflater is taken from the context's system service for use in getView.
     */
    public PhotoListAdapter(Context context, List<PhotoItem> list) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mList = list;
    }

    @Override
    public int getCount() {
        return 0 + (mList == null ? 0 : mList.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end of mList; getCount reports the same size, so positions the
        // list asks for stay inside.
        return position < (mList == null ? 0 : mList.size()) ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 重新加载数据
     */
    public void reload(List<PhotoItem> photoItems,boolean showDelete) {
        // The flag applies to every row from its next bind on.
        showDeleteButton = showDelete;

        // Existing items are cleared and the view notified before the new ones are added;
        // photoItems is appended to the same list object, not swapped in.
        if (CollectionUtils.isNotEmpty(mList)) {
            mList.clear();
            notifyDataSetChanged();
        }
        mList.addAll(photoItems);
        notifyDataSetChanged();
    }

    public void clearList() {
        if (CollectionUtils.isNotEmpty(mList)) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PhotoItem item = (PhotoItem) getItem(position);

        ItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mars__item_photo, null);
            holder = new ItemHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_image_delete);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // 设置图片
        ImageLoader2.displayImage(holder.imageView, MarsCoreUtils.getThumbnailUrl(item.getUrl(), 328, 240), R.drawable.mars__load_default);

        // INVISIBLE rather than GONE keeps the icon's space, so rows with and without the icon
        // keep the same layout.
        if (showDeleteButton) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class ItemHolder {
        private ImageView imageView;
        private ImageView deleteButton;
    }

}
