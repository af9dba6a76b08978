/*
 * Shows a checklist of text points and keeps the chosen ones in selectedPoints, capped at
 * maxSelect. Tapping either the row or its checkbox runs toggleSelection. It adds or removes the
 * point, and if the cap is exceeded it shows a toast and takes the point back out. getView sets
 * every box from selectedPoints, so the list, not the checkbox, holds the real selection.
 * checkboxClicked only records that a checkbox itself was tapped at least once; nothing here
 * resets it.
 */
package cn.callalin.android.mars.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.mars.R;

import java.util.ArrayList;
import java.util.List;

public class SellingPointAdapter extends BaseAdapter {

    /**
     * No limit until setMaxSelect lowers it.
     */
    private int maxSelect = Integer.MAX_VALUE;

    private List<String> dataList = new ArrayList<String>();
    /**
     * Lookups use String.equals on the row text, so an entry only matches when it is a String with
     * the same content.
     */
    private ArrayList<CharSequence> selectedPoints = new ArrayList<CharSequence>();
    private boolean checkboxClicked = false;

    public boolean isCheckboxClicked() {
        return checkboxClicked;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.mars__item_selling_point, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String point = dataList.get(position);
        holder.textView.setText(point);
        // The checked state is rebuilt from selectedPoints on each bind, because recycled rows
        // keep the previous row's checkbox state.
        if (selectedPoints.contains(point))
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);

        final ViewHolder viewHolder = holder;
        // Listeners are replaced on every bind so they act on this row's current position, not the
        // one the recycled view last showed.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleSelection(viewHolder.checkBox, position);
            }

        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 记录复选框已被直接点击过
                checkboxClicked = true;
                toggleSelection(viewHolder.checkBox, position);
            }

        });

        return convertView;
    }

    /**
     * Example with maxSelect 3 and three points chosen: tapping a fourth adds it, giving size 4 >
     * 3. The toast appears, the point is removed again, and the box is unchecked by hand. Removing
     * a point can never exceed the cap. Under the cap, notifyDataSetChanged rebinds the rows so
     * the boxes match the list.
     */
    private void toggleSelection(CheckBox checkbox, int position) {
        final String point = dataList.get(position);
        if (selectedPoints.contains(point)) {
            selectedPoints.remove(point);
        } else {
            selectedPoints.add(point);
        }
        boolean isReachedMax = false;
        if (selectedPoints.size() > maxSelect) {
            ProgressDialogs.showToast("最多选择" + maxSelect + "个服务特色");
            selectedPoints.remove(point);
            // A tapped checkbox has already toggled itself, and no redraw follows in this branch,
            // so it is unchecked directly.
            checkbox.setChecked(false);
            isReachedMax = true;
        }
        if (!isReachedMax) {
            notifyDataSetChanged();
        }
    }

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Replacing the data does not redraw; the caller has to call notifyDataSetChanged.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public ArrayList<CharSequence> getSelectedPoints() {
        return selectedPoints;
    }

    /**
     * Replaces the selection list object outright; getSelectedPoints hands out that same live
     * list.
     */
    public void setSelectedPoints(ArrayList<CharSequence> selectedPoints) {
        this.selectedPoints = selectedPoints;
    }

    private class ViewHolder {
        private TextView textView = null;
        private AppCompatCheckBox checkBox = null;

        public ViewHolder(View root) {
            textView = (TextView) root.findViewById(R.id.selling_point_item_text);
            checkBox = (AppCompatCheckBox) root.findViewById(R.id.selling_point_item_checkbox);
            root.setTag(this);
        }
    }

}
