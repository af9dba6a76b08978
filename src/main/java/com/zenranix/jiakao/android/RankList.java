/*
 * Shows a paged leaderboard that the user filters by scope (country, province or school) and by
 * time range (today, this week, this month, all). Each filter change clears the collected items
 * and calls fetchRankList, which shows the progress dialog and starts a RankFetchThread.
 * requestRankList builds a request from the checked radio buttons, posts it to the exam_rank
 * endpoint, appends the parsed rows to rankData and posts a RankDataUpdater through handler. The
 * request offset is the number of items already held, so clearing rankData before a fetch restarts
 * paging at the first row. Choosing the school scope with no school set prompts the user instead
 * of fetching.
 */
package com.zenranix.jiakao.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.RankData;
import com.zenranix.jiakao.android.data.RankItem;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.ApiClient;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行榜
 */
public class RankList extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Created once in onViewLoad and shown again at the start of every fetch.
     */
    ProgressDialog progressDialog;

    RadioGroup scopeGroup;

    private RadioGroup timeGroup;

    RankListAdapter adapter;

    /**
     * Holds every row fetched since the last filter change, plus the user's best rank. Its item
     * count doubles as the paging offset sent as from.
     */
    RankData rankData = new RankData();

    /**
     * Id of the scope button last acted on in onClick. onClick compares against it so that tapping
     * the already selected scope does not refetch. requestRankList reads the RadioGroup itself,
     * not this field.
     */
    int scopeCheckedId;

    /**
     * Same role as scopeCheckedId, for the time range buttons.
     */
    private int timeCheckedId;

    /**
     * Label such as 本校本周, built in requestRankList by joining the scope text and then the time
     * text.
     */
    String rankTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.rank_panel;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View contentView) {
        super.onViewLoad(savedInstanceState, contentView);
        // The city scope button is labelled with the configured province, matching the Province
        // scope that this button sends.
        UserConfig config = MyApplication.getInstance().getSettings();
        RadioButton scopeCityBtn = (RadioButton) contentView.findViewById(R.id.rank_panel_scope_city);
        String province = config.getProvince();
        scopeCityBtn.setText(province);
        this.scopeGroup = (RadioGroup) contentView.findViewById(R.id.rank_panel_group_scope);
        this.timeGroup = (RadioGroup) contentView.findViewById(R.id.rank_panel_group_time);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载排行榜...");

        setTopTitle("排行榜");

        contentView.findViewById(R.id.rank_panel_scope_all).setOnClickListener(this);
        contentView.findViewById(R.id.rank_panel_scope_city).setOnClickListener(this);
        contentView.findViewById(R.id.rank_panel_scope_school).setOnClickListener(this);

        contentView.findViewById(R.id.rank_panel_time_all).setOnClickListener(this);
        contentView.findViewById(R.id.rank_panel_time_month).setOnClickListener(this);
        contentView.findViewById(R.id.rank_panel_time_week).setOnClickListener(this);
        contentView.findViewById(R.id.rank_panel_time_today).setOnClickListener(this);

        // The starting choice is city scope and today, so a first tap on either of those buttons
        // counts as unchanged and onClick ignores it.
        scopeCheckedId = R.id.rank_panel_scope_city;
        timeCheckedId = R.id.rank_panel_time_today;

        ListView listView = (ListView) contentView.findViewById(R.id.rank_panel_list_view);
        listView.setOnScrollListener(new RankScrollListener(this));

        adapter = new RankListAdapter(this);
        listView.setAdapter(adapter);

        // Loads the first page at once; rankData is still empty here, so the offset is 0.
        fetchRankList();
    }

    private void fetchRankList() {
        // The dialog is shown on the calling thread before the worker thread starts, so it is
        // already visible while the request runs.
        progressDialog.show();
        new RankFetchThread(this).start();
    }

    /**
     * Builds and sends one page request from the current radio selections, then parses the reply
     * into rankData. Any failure is rethrown unchecked through sneakyThrow, and RankDataUpdater is
     * then not posted. Failures include a network error, bad JSON, or a reply whose result is
     * false.
     */
    final void requestRankList() {
        try {
            String imei = MiscUtils.getImei();
            String scope = "";
            String timeRange = "";
            StringBuilder sb = new StringBuilder();
            // If no scope button is checked, the id is -1 and no case matches, so scope and its
            // label part stay empty. The time switch below behaves the same way.
            switch (scopeGroup.getCheckedRadioButtonId()) {
                case R.id.rank_panel_scope_city:
                    scope = "Province";
                    sb.append(MyApplication.getInstance().getSettings().getProvince());
                    break;
                case R.id.rank_panel_scope_school:
                    scope = "School";
                    sb.append("本校");
                    break;
                case R.id.rank_panel_scope_all:
                    scope = "Country";
                    sb.append("全国");
                    break;
            }

            switch (timeGroup.getCheckedRadioButtonId()) {
                case R.id.rank_panel_time_today:
                    timeRange = "Today";
                    sb.append("今天");
                    break;
                case R.id.rank_panel_time_week:
                    timeRange = "ThisWeek";
                    sb.append("本周");
                    break;
                case R.id.rank_panel_time_month:
                    timeRange = "ThisMonth";
                    sb.append("本月");
                    break;
                case R.id.rank_panel_time_all:
                    timeRange = "All";
                    sb.append("全部");
                    break;
            }
            // rankTitle is set before the request is sent, so it reflects the new filter even when
            // the request then fails.
            this.rankTitle = sb.toString();
            // Paging offset: with 40 rows already loaded, from is 40 and the next 20 rows are
            // asked for. After a filter change the list was cleared, so from is 0.
            int from = this.rankData.getItems().size();
            // schoolId and province are sent for every scope, not only for the scope that uses
            // them.
            int schoolId = MyApplication.getInstance().getSettings().getSchoolId();
            String province = MyApplication.getInstance().getSettings().getProvince();

            Map<String, Object> map = new HashMap<>();
            map.put("imei", imei);
            map.put("scope", scope);
            map.put("province", province);
            map.put("schoolId", schoolId);
            map.put("timeRange", timeRange);
            map.put("from", from);
            map.put("size", 20);

            String url = "exam_rank";
            String data = ApiClient.post(url, map);
            Log.i("HadesLee", "rank.back=" + data);
            JSONObject json = new JSONObject(data);
            boolean result = json.getBoolean("result");
            if (result) {
                JSONObject dataJSON = json.getJSONObject("data");
                // bestRank is optional, so optJSONObject gives null when it is absent. rankList is
                // required, and getJSONArray throws if it is missing.
                JSONObject bestRankJSON = dataJSON.optJSONObject("bestRank");
                JSONArray listJSON = dataJSON.getJSONArray("rankList");
                for (int n = 0; n < listJSON.length(); ++n) {
                    JSONObject itemJSON = listJSON.getJSONObject(n);
                    RankItem item = new RankItem();
                    // gender, imageId and nickname fall back to U, 0 and 无名英雄. rank, score and
                    // usedTime use getInt, which throws when a key is missing; rows already
                    // appended in this loop stay in rankData when that happens.
                    String gender = itemJSON.optString("gender", "U");
                    int imageId = itemJSON.optInt("imageId", 0);
                    String nickname = itemJSON.optString("nickname", "无名英雄");
                    int r = itemJSON.getInt("rank");
                    int score = itemJSON.getInt("score");
                    int usedTime = itemJSON.getInt("usedTime");

                    item.setGender(gender);
                    item.setImageId(imageId);
                    item.setNickname(nickname);
                    item.setRank(r);
                    item.setScore(score);
                    item.setUsedTime(usedTime);
                    this.rankData.getItems().add(item);
                }
                if (bestRankJSON != null) {
                    // optInt yields 0 for any missing best rank field.
                    int r = bestRankJSON.optInt("rank");
                    int s = bestRankJSON.optInt("score");
                    int u = bestRankJSON.optInt("usedTime");
                    this.rankData.setBestRank(r, s, u);
                }
            } else {
                // A false result becomes an exception carrying the server message, or 查询失败！ when
                // none is given, so it takes the same path as any other failure.
                String message = json.optString("message", "查询失败！");
                throw new Exception(message);
            }
            // The list refresh is handed to handler as a RankDataUpdater rather than done on this
            // thread.
            handler.post(new RankDataUpdater(this));
        } catch (Throwable thrown) {
            // Throwing the sneakyThrow result tells the compiler this branch never completes
            // normally. The original Throwable propagates unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Starts the Exam1 activity with no extras.
     */
    final void openExam() {
        Intent it = new Intent(this, Exam1.class);
        startActivity(it);
    }

    /**
     * Checking the school scope without a configured school (id 0 or less) shows a prompt whose OK
     * goes to SchoolPromptPositiveListener, then returns without clearing or fetching. Any other
     * change clears rankData and fetches from offset 0.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rank_panel_scope_school) {
            UserConfig config = MyApplication.getInstance().getSettings();
            int schoolId = config.getSchoolId();
            if (schoolId <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("消息");
                builder.setMessage("您当前没有选择驾校，是否立即去选择？");
                builder.setPositiveButton("确定", new SchoolPromptPositiveListener(this));
                builder.setNegativeButton("取消", null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return;
            }
        }
        rankData.getItems().clear();
        fetchRankList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same school check as onCheckedChanged, but with a cancel listener as well. Returning
        // here leaves scopeCheckedId unchanged, so a later tap on the school button is checked
        // again.
        if (v.getId() == R.id.rank_panel_scope_school) {
            UserConfig config = MyApplication.getInstance().getSettings();
            int schoolId = config.getSchoolId();
            if (schoolId <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("消息");
                builder.setMessage("您当前没有选择驾校，是否立即去选择？");
                builder.setPositiveButton("确定", new SchoolPromptPositiveListener2(this));
                builder.setNegativeButton("取消", new SchoolPromptNegativeListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return;
            }
        }
        // A tap on the button already recorded as checked returns with no fetch; otherwise the new
        // id is recorded. An id outside both groups skips the switch and still refetches.
        switch (id) {
            case R.id.rank_panel_scope_all:
            case R.id.rank_panel_scope_city:
            case R.id.rank_panel_scope_school:
                if (this.scopeCheckedId != id) {
                    this.scopeCheckedId = id;
                } else {
                    return;
                }
                break;
            case R.id.rank_panel_time_all:
            case R.id.rank_panel_time_month:
            case R.id.rank_panel_time_week:
            case R.id.rank_panel_time_today:
                if (this.timeCheckedId != id) {
                    this.timeCheckedId = id;
                } else {
                    return;
                }
                break;
        }
        // Clearing before fetching resets the offset used by requestRankList to 0, so the new
        // filter starts from the first row.
        rankData.getItems().clear();
        fetchRankList();
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the Throwable is thrown as
        // is, checked or not.
        throw (T) thrown;
    }
}
