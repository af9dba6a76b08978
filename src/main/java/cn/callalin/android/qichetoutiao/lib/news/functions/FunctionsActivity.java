/*
 * Shows a vertical list of service entries loaded in the background, with a progress dialog while
 * loading and a tappable error panel when nothing arrives. onCreate binds the views and calls
 * loadData, which shows the dialog and hands a DataLoadTask to CallalinConfig.execute. Results
 * come back through showList into renderList, which hides the dialog and then either fills the
 * RecyclerView through a FunctionAdapter or reveals the error panel. The static showList and
 * reload methods let code outside the class reach the private renderList and loadData.
 */
package cn.callalin.android.qichetoutiao.lib.news.functions;

import cn.callalin.android.core.utils.CollectionUtils;

import functionservice.DataLoadTask;

import functionlist.FunctionAdapter;

import functionservice.BackClickListener;
import functionservice.RetryClickListener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.NoSaveStateBaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

public class FunctionsActivity extends NoSaveStateBaseActivity {
    public View errorContainer;
    public View errorView;
    public RecyclerView view;
    public ProgressDialog dialog;

    // Entry points used by the loading task and the click listeners
    public static void showList(FunctionsActivity activity, List list) {
        activity.renderList(list);
    }

    public static void reload(FunctionsActivity activity) {
        activity.loadData();
    }

    @Override
    public String getStatName() {
        return "\u8f66\u53cb\u670d\u52a1\u9875";
    }

    /**
     * Uses the foreground activity as the launching context when there is one, and falls back to
     * the application context otherwise.
     */
    public static void start() {
        ContextWrapper activity = CallalinConfig.getCurrentActivity();
        if (activity == null) {
            activity = CallalinConfig.getContext();
        }
        Intent intent = new Intent(activity, FunctionsActivity.class);
        // A context that is not an Activity has no task of its own, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_function_service);
        this.view = (RecyclerView) findViewById(R.id.content_view);
        this.errorView = findViewById(R.id.error);
        this.errorContainer = findViewById(R.id.error_container);
        // The error panel starts hidden; only renderList decides whether to show it once the load
        // finishes.
        this.errorContainer.setVisibility(View.GONE);
        findViewById(R.id.btn_left).setOnClickListener(new BackClickListener(this));
        loadData();
    }

    private void loadData() {
        showDialog();
        CallalinConfig.execute(new DataLoadTask(this));
    }

    private void showError() {
        this.errorContainer.setVisibility(View.VISIBLE);
        // The retry listener is set again each time the error appears, replacing any earlier one.
        this.errorView.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * ProgressDialog.show both creates and displays the dialog, so it is created only once; a
     * later load, such as a retry, reshows the same instance only if it is not already visible.
     */
    private void showDialog() {
        if (this.dialog == null) {
            this.dialog = ProgressDialog.show(this, "", "\u6b63\u5728\u52a0\u8f7d...");
        }
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    private void hideDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    private void renderList(List<ArticleListEntity> list) {
        hideDialog();
        // An empty result counts as a failed load and leaves the RecyclerView as it was.
        if (CollectionUtils.isEmpty(list)) {
            showError();
            return;
        }
        // Hides an error panel left over from an earlier failed attempt before the list is shown.
        this.errorContainer.setVisibility(View.GONE);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.view.setLayoutManager(llm);
        this.view.setAdapter(new FunctionAdapter(list));
    }
}
