/*
 * Backs a grid of environment thumbnails with a list of EnvironmentItemEntity, and loads each
 * item's small image into a CallalinImageView. The adapter keeps the very list passed to its
 * constructor, so replaceData and clearData change the caller's list in place. getView reuses
 * recycled cells through a ViewHolder stored in the view's tag.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.EnvironmentItemEntity;

import java.util.List;

public class SchoolEnvironmentGridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<EnvironmentItemEntity> mList;

    public SchoolEnvironmentGridViewAdapter(Context context, List<EnvironmentItemEntity> list) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mList = list;
    }

    @Override
    public int getCount() {
        return (mList == null ? 0 : mList.size()) + 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null, and so does every position when the list is
        // null.
        if (position >= (mList == null ? 0 : mList.size())) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 初始化加载
     */
    public void replaceData(List<EnvironmentItemEntity> list) {
        // Existing items are cleared and the grid is notified before the new items are appended,
        // which triggers a second refresh; when the old list is empty, the first refresh is
        // skipped.
        if (CollectionUtils.isNotEmpty(mList)) {
            mList.clear();
            notifyDataSetChanged();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearData() {
        if (CollectionUtils.isNotEmpty(mList)) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            // Inflating with a null parent means the root's layout parameters from the layout file
            // are not applied. The holder is built once for each new cell and kept in the tag.
            convertView = inflater.inflate(R.layout.mars_student__school_detail_environment, null);
            holder = new ViewHolder();
            holder.imageView = (CallalinImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        EnvironmentItemEntity entity = (EnvironmentItemEntity) getItem(position);
        String url = entity.getSmall();
        holder.imageView.loadImage(url, R.drawable.mars_student__ic_image_loading);
        return convertView;
    }


    public static class ViewHolder {
        public CallalinImageView imageView;
    }

}
