package app.user.ui;

/**
 * The topic list that a ViewTypeManager builds rows for: the adapter that holds them.
 */
public class BaseTagFragment {
    public final TopicItemAdapter adapter;

    public BaseTagFragment(TopicItemAdapter adapter) {
        this.adapter = adapter;
    }
}
