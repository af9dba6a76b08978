/*
 * Sends a view report for a video and ignores the outcome through NoopCallback.
 */
package video.interact;

import video.action.ViewReportRequest;
import video.base.BasePresenter2;

public class ViewReportPresenter extends BasePresenter2 {

    public void reportView(long videoId) {
        new ViewReportRequest(videoId)
                .deliverTo(new NoopCallback(this));
    }
}
