package cn.callalin.android.mars.refactor.business.student.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.StudentDetailActivity;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import fragment.BaseFragment;

/**
 * Searches the coach's students by name or phone number as the text is typed; a result opens the
 * student's detail. Students that arrive later are searched as soon as they come in.
 */
public class StudentSearchFragment extends BaseFragment {

    private EditText searchEdit;
    private TextView emptyView;
    private ArrayAdapter<String> resultAdapter;
    private final List<StudentItem> results = new ArrayList<>();

    private final StudentManager.StudentDataListener dataListener = new StudentManager.StudentDataListener() {
        @Override
        public void onDataChanged() {
            search(searchEdit.getText().toString());
        }
    };

    public static StudentSearchFragment newInstance() {
        return new StudentSearchFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_student_search;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        emptyView = (TextView) view.findViewById(R.id.search_empty);
        ListView listView = (ListView) view.findViewById(R.id.search_list);
        resultAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StudentDetailActivity.start(getContext(), results.get(position));
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        StudentManager.getInstance().addDataListener(dataListener);
    }

    @Override
    public void onDestroyView() {
        StudentManager.getInstance().removeDataListener(dataListener);
        super.onDestroyView();
    }

    /**
     * Lists the students whose name or phone holds the text; an empty text lists none.
     */
    private void search(String text) {
        String query = text.trim();
        results.clear();
        List<StudentGroupDataModel> groups = StudentManager.getInstance().getGroupList();
        if (query.length() > 0 && groups != null) {
            for (StudentGroupDataModel group : groups) {
                if (group.getStudentList() == null) {
                    continue;
                }
                for (StudentItem student : group.getStudentList()) {
                    if (contains(student.getName(), query) || contains(student.getPhone(), query)) {
                        results.add(student);
                    }
                }
            }
        }
        resultAdapter.clear();
        for (StudentItem student : results) {
            resultAdapter.add(student.getName() + "  " + student.getPhone());
        }
        emptyView.setVisibility(query.length() > 0 && results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean contains(String value, String query) {
        return value != null && value.contains(query);
    }
}
