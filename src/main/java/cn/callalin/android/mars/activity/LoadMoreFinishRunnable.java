package cn.callalin.android.mars.activity;

/**
 * After the last page of courses the list's total is what it holds, so it asks for no more.
 */
class LoadMoreFinishRunnable implements Runnable {
    private final TrainFieldCourseListActivity activity;
    private final Boolean isFinished;

    LoadMoreFinishRunnable(TrainFieldCourseListActivity activity, Boolean isFinished) {
        this.activity = activity;
        this.isFinished = isFinished;
    }

    @Override
    public void run() {
        if (Boolean.TRUE.equals(isFinished) && !activity.isFinishing()) {
            activity.courseListView.setTotal(activity.courseAdapter.getCount());
        }
    }
}
