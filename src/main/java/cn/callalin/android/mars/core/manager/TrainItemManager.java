/*
 * Loads training subjects from the train_items.json asset into a static list when an instance is
 * built, then looks up a subject by its code and an item by subject code and item code. The item
 * lookups go through findSubject, and findItemInAnySubject tries subject 2 before subject 3. If
 * the asset cannot be read or parsed, the failure is only logged and the list keeps its earlier
 * value, which starts as null, so lookups then return null.
 */
package cn.callalin.android.mars.core.manager;

import cn.callalin.android.core.utils.AssetUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.core.manager.vo.TrainItem;
import cn.callalin.android.mars.core.manager.vo.TrainSubject;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class TrainItemManager {

    private static TrainItemManager instance;

    /**
     * Creates the shared instance on the first call. The constructor is public, so other instances
     * can be built too, and each one reloads the shared static list.
     */
    public static TrainItemManager getInstance() {
        if (instance == null) {
            instance = new TrainItemManager();
        }
        return instance;
    }

    private static List<TrainSubject> subjects;

    public TrainItemManager() {
        super();

        try {
            String trainItemsJsonContent = AssetUtils.readText("train_items.json");
            subjects = JSON.parseArray(trainItemsJsonContent, TrainSubject.class);
        } catch (Exception e) {
            Logger.d("默认替换", e);
        }
    }

    /**
     * Scans the list in order and returns the first subject whose code matches. It returns null
     * when the list is null or empty.
     */
    public TrainSubject findSubject(int subjectCode) {
        if (CollectionUtils.isNotEmpty(subjects)) {
            for (TrainSubject subject : subjects) {
                if (subject.getCode() == subjectCode) {
                    return subject;
                }
            }
        }
        return null;
    }

    public TrainSubject findSubjectTwo() {
        return findSubject(2);
    }

    public TrainSubject findSubjectThree() {
        return findSubject(3);
    }

    /**
     * Returns null when the subject is missing. Otherwise it returns the first item in that
     * subject whose code matches.
     */
    public TrainItem findItem(int subjectCode, int trainItemCode) {
        TrainSubject subject = findSubject(subjectCode);
        if (subject == null) {
            return null;
        }

        for (TrainItem item : subject.getItems()) {
            if (item.getCode() == trainItemCode) {
                return item;
            }
        }

        return null;
    }

    /**
     * For example, an item code that exists only in subject 3 misses in subject 2 and is then
     * found by the second lookup.
     */
    public TrainItem findItemInAnySubject(int trainItemCode) {
        TrainItem item = findItem(2, trainItemCode);
        return item == null ? findItem(3, trainItemCode) : item;
    }
}
