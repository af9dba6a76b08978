package refresh;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;

import saturn.ask.BaseTopicListFragment;

import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

/**
 * The title of a tag's page: a tap scrolls the tag's topic list back to the top.
 */
public class ConfigChecker implements View.OnClickListener, Runnable {
    public final TagDetailActivity activity;
    /** As the news library's event helper's listener: the event counted once in ten years. */
    public String event;

    public ConfigChecker(TagDetailActivity activity) {
        this.activity = activity;
    }

    public ConfigChecker(String event) {
        this.activity = null;
        this.event = event;
    }

    @Override
    public void run() {
        EventUtil.onEvent(event);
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
