package cn.callalin.android.saturn.sdk.provider;

/**
 * Given by the host app in SaturnConfig: told when the user has done a community task.
 */
public interface TaskDoneProvider {

    enum TaskType {
        PUBLISH_TOPIC, PUBLISH_COMMENT, PUBLISH_ASK_COMMENT
    }

    void onTaskDone(TaskType taskType);
}
