package publish;

import app.analytics.EventCenter;
import event.TagSelectEvent;

/**
 * Hears the tags the user picks (TagSelectEvent) through EventCenter.
 */
public abstract class TagEventListener implements EventCenter.Subscriber {

    @Override
    public void onEvent(Object event) {
        if (event instanceof TagSelectEvent.Selected) {
            onTagSelected((TagSelectEvent.Selected) event);
        }
    }

    public abstract void onTagSelected(TagSelectEvent.Selected event);
}
