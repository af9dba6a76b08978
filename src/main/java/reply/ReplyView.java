package reply;

import android.view.View;
import android.widget.TextView;

import app.presenter.PresenterView;

/**
 * A reply bar at the foot of a topic's page: the box the user taps to reply, and the red envelope
 * shown beside it.
 */
public interface ReplyView extends PresenterView {
    TextView getInput();

    View getRedEnvelope();
}
