package cn.callalin.android.mars.coach.common.interaction;

import android.os.Bundle;

/**
 * Callback that receives an Event kind together with a Bundle of data.
 */
public interface InteractionListener {
    void onInteraction(Event event, Bundle date);
}
