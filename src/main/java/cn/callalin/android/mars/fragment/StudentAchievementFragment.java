package cn.callalin.android.mars.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.StudentExamRecordListAdapter;
import cn.callalin.android.mars.common.api.pojo.StudentAchievement;

/**
 * One subject's mock exam results of a student, from the "STUDENT_ACHIEVEMENT" argument: the
 * counts, then each exam.
 */
public class StudentAchievementFragment extends Fragment {
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mars__fragment_student_achievement, container, false);
        StudentAchievement achievement = getArguments() == null ? null : (StudentAchievement) getArguments().getParcelable("STUDENT_ACHIEVEMENT");
        TextView summaryView = (TextView) view.findViewById(R.id.tv_achievement_summary);
        if (achievement == null || achievement.getTotalNum() == 0) {
            summaryView.setText(title + "：暂无模拟考试成绩");
            return view;
        }
        summaryView.setText(getString(R.string.mars__student_achievement_summary, title,
                achievement.getTotalNum(), achievement.getRightNum(), achievement.getWrongNum()));
        StudentExamRecordListAdapter adapter = new StudentExamRecordListAdapter(getContext());
        adapter.setData(achievement.getExams());
        ((ListView) view.findViewById(R.id.lv_exam_record)).setAdapter(adapter);
        return view;
    }
}
