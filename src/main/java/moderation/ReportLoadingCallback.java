/*
 * Runs the report request for the comment id at index in the listener's list, together with the
 * listener's topic id.
 */
package moderation;

import api.CoinRequest;
import app.saturn.AsyncLoader;

public class ReportLoadingCallback implements AsyncLoader.LoadTask {

    public final ReportClickListener outer;
    public final int index;

    public ReportLoadingCallback(ReportClickListener reportClickListener, int index) {
        this.outer = reportClickListener;
        this.index = index;
    }

    @Override
    public void doLoading() throws Exception {
        // Each element must be a String; any other type fails the cast.
        new CoinRequest().report((String) outer.commentIds.get(index), outer.topicId);
    }
}
