/*
 * Uploads stored practice records from the local practice database in batches. Without force, it
 * continues only when the stored total is an exact multiple of the batch size. It then calls
 * deleteNotToday, checks the network, uploads the earliest batch and deletes exactly those
 * records. An exception is printed and ends the run, and records not yet deleted stay stored.
 */
package practice;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.db.SaturnPracticeDb;
import cn.callalin.android.saturn.core.db.entity.PracticeEntity;
import cn.callalin.android.saturn.learn.zone.data.PracticeJsonData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import practiceapi.PracticeUploader;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;

public final class PracticeUploadTask implements Runnable {

    @Override
    public final void run() {
        try {
            // Unless forced, only upload when the stored count reaches a multiple of the batch size
            if(!this.force) {
                SaturnPracticeDb practiceDb = SaturnPracticeDb.getInstance();
                // For example, with a batch size of 10, totals of 10 and 20 continue while 15
                // returns. A total of 0 also passes this check.
                if(practiceDb.getTotal() % PracticeSettings.getBatchSize(PracticeSettings.INSTANCE) != 0) {
                    return;
                }
            }

            // This cleanup runs before the network check, so it happens even when offline.
            SaturnPracticeDb.getInstance().deleteNotToday();
            if(!NetworkUtils.isNetworkConnected()) {
                Logger.e(PracticeSettings.getLogTag(PracticeSettings.INSTANCE), "ignore:!isNetworkConnected");
                return;
            }

            // One run sends only the earliest batch. Further records wait for a later run.
            List<PracticeEntity> records = SaturnPracticeDb.getInstance().listEarliest(PracticeSettings.getBatchSize(PracticeSettings.INSTANCE));

            if(!CollectionUtils.isEmpty(records)) {
                List<PracticeJsonData> jsonList = new ArrayList<>();
                Iterator<PracticeEntity> iterator = records.iterator();

                while(iterator.hasNext()) {
                    PracticeEntity item = iterator.next();
                    jsonList.add(new PracticeJsonData(item.getQuestionId(), item.getDuration(), item.getKemuStyle(), item.getRecordTime()));
                }

                (new PracticeUploader()).upload(jsonList);
                if(CallalinConfig.isDebug()) {
                    Logger.e(PracticeSettings.getLogTag(PracticeSettings.INSTANCE), "success,count" + jsonList.size() + ",json:" + JSON.toJSON(jsonList));
                }

                // Deletion happens only after upload returns without throwing, so a failed upload
                // leaves the batch in place to be sent again.
                iterator = records.iterator();

                while(iterator.hasNext()) {
                    PracticeEntity item = iterator.next();
                    SaturnPracticeDb practiceDb = SaturnPracticeDb.getInstance();
                    Long id = item.getId();
                    practiceDb.deleteItem(id);
                    Logger.e(PracticeSettings.getLogTag(PracticeSettings.INSTANCE), "delete,id:" + item.getId());
                }

                return;
            } else {
                Logger.e(PracticeSettings.getLogTag(PracticeSettings.INSTANCE), "ignore:empty list");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean force;

    public PracticeUploadTask(boolean force) {
        super();
        this.force = force;
    }
}
