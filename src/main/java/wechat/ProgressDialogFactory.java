package wechat;

import android.app.Activity;
import android.view.View;

import app.saturn.bridge.SaturnFacade;

/**
 * The search icon of a community page: opens the community search.
 */
public class ProgressDialogFactory implements View.OnClickListener {
    public final Activity activity;

    public ProgressDialogFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SaturnFacade.getInstance().openSearch(activity);
    }
}
