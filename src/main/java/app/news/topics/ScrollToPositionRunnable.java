/*
 * Selects the position stored on the ListFinishTask in the fragment's list view. If the fragment
 * has been destroyed, it instead hides the refresh indicator and marks the request finished, so
 * the list is not touched.
 */
package app.news.topics;

public class ScrollToPositionRunnable implements Runnable {

        public final ListFinishTask listFinishTask;

        public ScrollToPositionRunnable(ListFinishTask listFinishTask) {
            this.listFinishTask = listFinishTask;
        }

        @Override
        public void run() {
            if (listFinishTask.owner.fragment.isDestroyed()) {
                listFinishTask.owner.fragment.hideRefreshing();
                listFinishTask.owner.fragment.requestFinished = true;
                return;
            }
            listFinishTask.owner.fragment.refreshListView.getListView().setSelection(listFinishTask.position);
        }
    }
