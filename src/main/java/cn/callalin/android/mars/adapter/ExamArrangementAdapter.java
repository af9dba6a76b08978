/*
 * Binds a list of ExamPlanItemModel entries, each row showing subject, exam date, student count
 * and address. The data list is held directly: setDataList swaps the reference and getDataList
 * hands out the live list. Neither method calls notifyDataSetChanged, so changes show only once a
 * refresh is requested.
 */
package cn.callalin.android.mars.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExamArrangementAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before any data is set.
     */
    private List<ExamPlanItemModel> dataList = new ArrayList<ExamPlanItemModel>();

    /**
     * One formatter per adapter, used only from getView; it writes dates as year-month-day with
     * zero-padded month and day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mars__item_exam_arrangement, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.exam_arrangement_item_date);
            viewHolder.peopleView = (TextView) convertView.findViewById(R.id.exam_arrangement_item_people);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.exam_arrangement_item_text);
            viewHolder.subjectView = (TextView) convertView.findViewById(R.id.exam_arrangement_item_sub);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExamPlanItemModel item = (ExamPlanItemModel) getItem(position);
        // Subject codes 1 to 4 map to the four subject labels; any other value shows "未知".
        switch (item.getSubject()) {
            case 1:
                viewHolder.subjectView.setText("科目一");
                break;
            case 2:
                viewHolder.subjectView.setText("科目二");
                break;
            case 3:
                viewHolder.subjectView.setText("科目三");
                break;
            case 4:
                viewHolder.subjectView.setText("科目四");
                break;
            default:
                viewHolder.subjectView.setText("未知");
        }
        // A missing exam date falls back to the current time, so the row shows today's date
        // instead of failing in format.
        Date date = item.getExamDate();
        if (date == null) {
            date = new Date(System.currentTimeMillis());
        }
        viewHolder.dateView.setText(dateFormat.format(date));
        viewHolder.peopleView.setText("共" + item.getStudentCount() + "人");
        viewHolder.addressView.setText(item.getExamAddress());

        return convertView;
    }

    public List<ExamPlanItemModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<ExamPlanItemModel> dataList) {
        this.dataList = dataList;
    }

    private class ViewHolder {
        private TextView dateView = null;
        private TextView addressView = null;
        private TextView peopleView = null;
        private TextView subjectView = null;
    }

}
