package functionservice;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.news.functions.FunctionsActivity;

/**
 * The function page's error view: loads the functions again.
 */
public class RetryClickListener implements View.OnClickListener {
    private final FunctionsActivity activity;

    public RetryClickListener(FunctionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FunctionsActivity.reload(activity);
    }
}
