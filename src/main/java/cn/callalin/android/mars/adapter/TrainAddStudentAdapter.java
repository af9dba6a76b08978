/*
 * Lists students in a RecyclerView with avatar, name, phone and a checkbox. Tapping a row flips
 * that item's isChecked flag and redraws the list. The selection lives in the data items
 * themselves, so callers read it back through getDataList. There is one view type, and every
 * holder is a StudentViewHolder.
 */
package cn.callalin.android.mars.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.TrainLogNotInStudentItem;
import cn.callalin.android.mars.uicore.view.MarsCircleImageView;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;

import java.util.List;

public class TrainAddStudentAdapter extends RecyclerView.Adapter {

    private List<TrainLogNotInStudentItem> dataList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates StudentViewHolder instances.
        bindStudentViewHolder((StudentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStudentViewHolder(parent, viewType);
    }

    public List<TrainLogNotInStudentItem> getDataList() {
        return dataList;
    }

    public TrainAddStudentAdapter(List<TrainLogNotInStudentItem> dataList) {
        this.dataList = dataList;
    }

    public void setDataList(List<TrainLogNotInStudentItem> dataList) {
        this.dataList = dataList;
    }

    public void addDataList(List<TrainLogNotInStudentItem> addList) {
        // Appends to the current list in place, so that list must be non-null and modifiable. This
        // method does not notify the adapter; the caller has to.
        dataList.addAll(addList);
    }

    public StudentViewHolder createStudentViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mars__item_train_add_student, parent, false);
        return new StudentViewHolder(inflate);
    }

    public void bindStudentViewHolder(StudentViewHolder holder, final int position) {
        MarsImageUtils.setAvatar(holder.avatarView, dataList.get(position).getAvatar());
        holder.name.setText(dataList.get(position).getName());
        holder.phoneView.setText(dataList.get(position).getPhone());
        // Set from the item's flag on every bind because holders are recycled between students.
        holder.checkBox.setChecked(dataList.get(position).isChecked);
        // The click flips the flag of the position captured at bind time. notifyDataSetChanged
        // then rebinds every row, so a row that was unchecked shows its box checked after one tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataList.get(position).isChecked = !dataList.get(position).isChecked;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // dataList must not be null, or the count throws.
        return dataList.size();
    }

    /**
     * Caches the avatar, name, phone and checkbox views of one student row.
     */
    class StudentViewHolder extends RecyclerView.ViewHolder {

        MarsCircleImageView avatarView;
        TextView name;
        TextView phoneView;
        CheckBox checkBox;

        public StudentViewHolder(View itemView) {
            super(itemView);

            avatarView = (MarsCircleImageView) itemView.findViewById(R.id.contact_image);
            name = (TextView) itemView.findViewById(R.id.contact_name);
            phoneView = (TextView) itemView.findViewById(R.id.contact_number);
            checkBox = (CheckBox) itemView.findViewById(R.id.contact_checkbox);
        }
    }
}
