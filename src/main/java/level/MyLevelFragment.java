package level;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.saturn.SaturnLog;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.owners.model.UserLevelData;

/**
 * 我的等级: the signed-in user's community level, its name and the user's score.
 */
public class MyLevelFragment extends Fragment {
    public TextView levelView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        levelView = new TextView(getContext());
        levelView.setGravity(Gravity.CENTER);
        levelView.setTextSize(16);
        levelView.setText("载入中...");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                UserLevelData level;
                try {
                    level = new UserLevelLoader().getUserLevelData();
                } catch (Exception e) {
                    SaturnLog.printError(e);
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            levelView.setText("网络不给力");
                        }
                    });
                    return;
                }
                final UserLevelData loaded = level;
                ToastUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        levelView.setText(loaded == null ? "登录后查看等级"
                                : "Lv." + loaded.getLevel() + " " + loaded.getLevelName() + "\n积分 " + loaded.getScore());
                    }
                });
            }
        });
        return levelView;
    }
}
