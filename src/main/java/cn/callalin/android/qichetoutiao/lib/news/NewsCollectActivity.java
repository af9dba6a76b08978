/*
 * Opens a screen of the user's saved news, but only for a logged-in user. The static entry point
 * otherwise starts login, shows a toast and stops; when a user exists, it launches the activity
 * from the foreground activity or, failing that, from the application context. onCreate turns off
 * the base title bar and places a FavoriteFragment in the content container. initView sets up the
 * title views, sending back clicks to finish and right-button clicks to clearAll through onClick.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.ToutiaoManager;
import app.favorite.FavoriteFragment;

public class NewsCollectActivity extends BaseActivity {
    private View leftButton;
    private TextView rightButton;
    private TextView title;

    public static void startNewsCollect() {
        // Without a current user the method returns right after starting login, so this screen
        // never opens for an anonymous user.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            AccountManager.getInstance().login(CallalinConfig.getContext(), CheckType.FALSE, "qichetoutiao");
            ToastUtils.showToast("请先登录哦~");
            return;
        }
        // The foreground activity is preferred so the new screen opens in its task; the
        // application context is only the fallback when no activity is tracked.
        Context currentActivity = CallalinConfig.getCurrentActivity();
        if (currentActivity == null) {
            currentActivity = CallalinConfig.getContext();
        }
        Intent intent = new Intent(currentActivity, NewsCollectActivity.class);
        if (!(currentActivity instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // without it startActivity throws when the fallback application context is used.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        currentActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowTitleBar(false);
        setContentView(R.layout.toutiao__activity_collect);
        FavoriteFragment fragment = FavoriteFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace rather than add, so the container holds only this fragment even if something was
        // already placed there.
        transaction.replace(R.id.toutiao__fragment_collect_content, fragment);
        transaction.commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        this.leftButton = findViewById(R.id.title_bar_left);
        this.rightButton = (TextView) findViewById(R.id.title_bar_right);
        // Removes every compound drawable so the right button shows text only; it also starts
        // GONE, so it is not shown when the screen opens.
        this.rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.rightButton.setText("清除");
        this.rightButton.setVisibility(View.GONE);
        this.title = (TextView) findViewById(R.id.title_bar_title);
        this.title.setText("我的新闻收藏");
        // The activity is the listener for both buttons, and onClick tells them apart by view id.
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.rightButton.setEnabled(ToutiaoManager.getInstance().isClearEnabled());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the id checks below then add this screen's own
        // actions.
        super.onClick(v);
        if (v.getId() == R.id.title_bar_left) {
            finish();
        } else if (v.getId() == R.id.title_bar_right) {
            clearAll();
        }
    }

    private void clearAll() {
    }

    @Override
    public String getStatName() {
        return "页面：我的－我的新闻收藏";
    }
}
