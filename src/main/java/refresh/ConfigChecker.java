package refresh;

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

    @Override
    public void onClick(View v) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof BaseTopicListFragment) {
            ((BaseTopicListFragment) fragment).scrollToTop();
        }
    }
}
