/*
 * Binds a list of EnvironmentItemEntity objects to a grid, one image cell per entry. The list
 * passed to the constructor is kept by reference, so clearList and setList empty and refill the
 * caller's own list, then call notifyDataSetChanged to redraw. getView reuses recycled cells
 * through a ViewHolder stored in each view's tag and loads each entry's small image URL into it.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.adapter;

import cn.callalin.android.core.utils.CollectionUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.EnvironmentItemEntity;

import java.util.List;

/**
 * 类说明: 学车环境
 */
public class SchoolEnvironmentGridViewAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<EnvironmentItemEntity> mList;

    public SchoolEnvironmentGridViewAdapter(Context context, List<EnvironmentItemEntity> list) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
    }

    public void clearList() {
        if (CollectionUtils.isNotEmpty(mList)) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return 0 + (mList == null ? 0 : mList.size());
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end yield null, as does any position when the list is null.
        if (position < (mList == null ? 0 : mList.size())) {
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
        ViewHolder holder = null;
        // Only a fresh cell is inflated and searched for its image view; a recycled cell gets back
        // the holder that was stored in its tag here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mars__school_detail_environment_item_layout, null);
            holder = new ViewHolder();
            holder.imageView = (CallalinImageView) convertView.findViewById(R.id.ll_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnvironmentItemEntity data = (EnvironmentItemEntity) getItem(position);
        String imgUrl = data.getSmall();
        holder.imageView.displayImage(imgUrl, R.drawable.ic_launcher);

        return convertView;
    }

    public void setList(List<EnvironmentItemEntity> list) {
        // Clearing first makes setList replace the entries rather than append to them; for
        // example, 4 old entries and 3 new ones leave 3.
        if (CollectionUtils.isNotEmpty(mList)) {
            mList.clear();
            notifyDataSetChanged();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public CallalinImageView imageView;
    }
}
