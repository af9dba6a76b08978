package cn.callalin.android.saturn.core.refactor.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import api.CommentApi2;
import app.saturn.SaturnLog;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.refactor.detail.data.CommentDetailParams;

/**
 * The reply detail page: the conversation a reply belongs to, each reply as "nickname: text".
 */
public class CommentDetailActivity extends Activity {
    public static final String EXTRA_PARAMS = "comment_detail_params";

    private ArrayAdapter<String> adapter;

    public static void launch(CommentDetailParams params) {
        Context context = CallalinConfig.getContext();
        context.startActivity(new Intent(context, CommentDetailActivity.class)
                .putExtra(EXTRA_PARAMS, params)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("回复详情");
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        setContentView(listView);
        final CommentDetailParams params = (CommentDetailParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            finish();
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray replies = new CommentApi2().getConversation(params.getTopicId());
                    final List<String> rows = new ArrayList<>();
                    for (int i = 0; i < replies.size(); i++) {
                        rows.add(replies.getJSONObject(i).getString("nickname") + ": " + replies.getJSONObject(i).getString("content"));
                    }
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.clear();
                            adapter.addAll(rows);
                        }
                    });
                } catch (Exception e) {
                    SaturnLog.printError(e);
                    ToastUtils.showToast("加载失败");
                }
            }
        });
    }
}
