package refresh;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;

import saturn.ask.BaseTopicListFragment;

/**
 * The title of a tag's page: a tap scrolls the tag's topic list back to the top.
 */
public class ConfigChecker implements View.OnClickListener {
    public final TagDetailActivity activity;

    public ConfigChecker(TagDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the soft keyboard of the window that holds view (a publish page that sends or closes).
     */
    public static void hide(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof BaseTopicListFragment) {
            ((BaseTopicListFragment) fragment).scrollToTop();
        }
    }
}
