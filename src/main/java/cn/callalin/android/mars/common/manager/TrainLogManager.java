package cn.callalin.android.mars.common.manager;

import java.util.List;

/**
 * The coach's training log, records and invitations; results go to the UI the manager was made with.
 */
public interface TrainLogManager {

    void setLogFilter(int subject);

    void setLogStatusX(int page, int pageSize);

    void addTrainLog(long recordId, long itemCode, int studentStatus);

    void addTrainLogWithDuration(long recordId, long itemCode, int page, int pageSize);

    void setLogSort(int pageSize);

    void setLogStatusY(int page, int pageSize);

    void removeLogs(List<Integer> studentIdList);

    void markLogSynced(long studentId);

    void addTrainLogBatch(long studentId, List<Long> trainItemIdList, List<Integer> levelList, String voiceUrl, int length);

    void updateLogTime(long studentId, int studentStatus);

    void updateLogDistance(long studentId, int trainItemId);

    void updateLogScore(long studentId, int trainItemId);

    void updateLogStatus(long recordId, int itemCode);

    void loadInvites(int page, int pageSize);

    void deleteLog(long inviteId);

    void clearLogs(long inviteId);
}
