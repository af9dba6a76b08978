package cn.callalin.android.qichetoutiao.lib.news.program;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import api.AllTopicsApi;
import app.news.topics.TopicFragment;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.NoSaveStateBaseActivity;
import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;

/**
 * A news program (节目): the list of its subjects; a tapped subject opens as its topics page.
 */
public class ProgramListActivity extends NoSaveStateBaseActivity {
    private static final String KEY_PROGRAM_ID = "program_id";

    private final List<AllTopicsEntity> subjects = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void launch(Context context, long programId) {
        Intent intent = new Intent(context, ProgramListActivity.class);
        intent.putExtra(KEY_PROGRAM_ID, programId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("节目");
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getSupportFragmentManager().beginTransaction()
                        .replace(container.getId(), TopicFragment.newInstance(subjects.get(position).id, -1L, true))
                        .addToBackStack(null)
                        .commit();
            }
        });
        container.addView(listView);
        setContentView(container);
        final long programId = getIntent().getLongExtra(KEY_PROGRAM_ID, -1L);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<AllTopicsEntity> list = new AllTopicsApi().listOfProgram(programId);
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            showSubjects(list);
                        }
                    });
                } catch (Exception e) {
                    ToastUtils.showToast("网络连接失败");
                }
            }
        });
    }

    private void showSubjects(List<AllTopicsEntity> list) {
        if (isFinishing() || list == null) {
            return;
        }
        subjects.clear();
        subjects.addAll(list);
        adapter.clear();
        for (AllTopicsEntity subject : list) {
            adapter.add(subject.subjectName);
        }
    }
}
