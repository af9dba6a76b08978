/*
 * Second half of FetchListRunnable. It takes the fetched list and passes it, with the fetcher's
 * dialog helper, topic id, comment id and activity, to ModerationService.handleListResult.
 */
package moderation;

import java.util.List;

public class ListResultRunnable implements Runnable {

    public final FetchListRunnable fetchRunnable;
    public final List results;

    public ListResultRunnable(FetchListRunnable fetchRunnable, List results) {
        this.fetchRunnable = fetchRunnable;
        this.results = results;
    }

    @Override
    public void run() {
        ModerationService.handleListResult(this.results, this.fetchRunnable.dialogHelper, this.fetchRunnable.topicId,
                this.fetchRunnable.commentId, this.fetchRunnable.activity);
    }
}
