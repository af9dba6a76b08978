/*
 * Runnable that hands a fetched related list back to its fetch task's button through
 * TordaRiaSubscribeButton.postRelatedData when run.
 */
package tordaria.subscribe;

import java.util.List;

class DataPostTask implements Runnable {
    private final RelatedFetchTask fetchTask;
    private final List data;

    public DataPostTask(RelatedFetchTask fetchTask, List data) {
        this.fetchTask = fetchTask;
        this.data = data;
    }

    @Override
    public void run() {
        TordaRiaSubscribeButton.postRelatedData(fetchTask.button, data);
    }
}
