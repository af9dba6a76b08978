package saturn.ask;

import app.tabs.TabFragment;

/**
 * A page of subscribed channels, one tab each, whose tabs hold topic lists.
 */
public abstract class TagSubscribeFragment extends TabFragment {
}
