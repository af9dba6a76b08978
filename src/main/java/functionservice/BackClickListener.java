package functionservice;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.news.functions.FunctionsActivity;

/**
 * The function page's back button: closes the page.
 */
public class BackClickListener implements View.OnClickListener {
    private final FunctionsActivity activity;

    public BackClickListener(FunctionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
