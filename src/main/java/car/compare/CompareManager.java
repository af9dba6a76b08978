/*
 * Process-wide store for the compare list. It keeps one row per car in the SQLite table
 * t_car_compare through OptimusSqliteDb, with the CarInfo stored as a fastjson string. It extends
 * Observable, and each add or remove notifies its observers through dispatchChange. The
 * notification is posted to the main thread when the change happens on another thread.
 */
package car.compare;

import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.MainThreadUtils;

import cn.callalin.drunkremind.android.model.CarCompareEntity;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.OptimusSqliteDb;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Observable;

public class CompareManager extends Observable {
    /**
     * add refuses to insert once the table holds this many rows.
     */
    public static final int MAX_COUNT = 25;
    /**
     * volatile makes double-checked locking in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile CompareManager INSTANCE = null;

    public static CompareManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CompareManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CompareManager();
                }
            }
        }
        return INSTANCE;
    }


    public CarCompareEntity findById(long id) {
        return OptimusSqliteDb.getInstance().getDb().queryById(CarCompareEntity.class, id);
    }

    public boolean isInCompare(String carId) {
        return findByCarId(carId) != null;
    }

    public boolean isFull() {
        return getCount() >= MAX_COUNT;
    }

    /**
     * Fails silently: a null car or id, a car already stored or a full table returns without
     * inserting or notifying. For example, with 25 rows stored, nothing happens.
     */
    public void add(CarInfo car_info) {
        if (car_info == null || car_info.getId() == null) {
            return;
        }
        if (isInCompare(car_info.getId())) {
            return;
        }
        if (isFull()) {
            return;
        }
        CarCompareEntity entity = new CarCompareEntity();
        // Both timestamps start at the insert time. getAll sorts on update_time descending, so the
        // newest cars come first.
        entity.setCreateTime(System.currentTimeMillis());
        entity.setUpdateTime(System.currentTimeMillis());
        entity.setObject(JSON.toJSONString(car_info));
        entity.setCarId(car_info.getId());
        OptimusSqliteDb.getInstance().getDb().insert(entity);
        dispatchChange();
    }

    public long getCount() {
        return OptimusSqliteDb.getInstance().getDb().count(CarCompareEntity.class);
    }

    public CarCompareEntity findByCarId(String carId) {
        // The car id is bound as a query parameter. String.valueOf turns a null id into the text
        // "null".
        SqlQuery builder = SqlQuery.create("select * from t_car_compare where car_id = ?", String.valueOf(carId));
        return OptimusSqliteDb.getInstance().getDb().queryFirst(CarCompareEntity.class, builder);
    }

    public void removeByCarId(String carId) {
        OptimusSqliteDb.getInstance().getDb().delete(CarCompareEntity.class, "car_id=?", new String[]{carId});
        dispatchChange();
    }

    /**
     * A null or empty list returns early without notifying observers.
     */
    public void removeByCarIds(List<String> carIds) {
        if (CollectionUtils.isEmpty(carIds)) {
            return;
        }
        String[] params = new String[carIds.size()];
        StringBuilder sql = new StringBuilder("car_id in (");
        // Adds one placeholder per id. For example, 3 ids give "car_id in (?,?,?)" with a matching
        // array of 3 params.
        for (int i = 0; i < carIds.size(); i++) {
            params[i] = String.valueOf(carIds.get(i));
            if (i != 0) {
                sql.append(",");
            }
            sql.append("?");
        }
        sql.append(")");
        OptimusSqliteDb.getInstance().getDb().delete(CarCompareEntity.class, sql.toString(), params);
        dispatchChange();
    }

    public List<CarCompareEntity> getAll() {
        SqlQuery builder = new SqlQuery("select * from t_car_compare order by update_time desc");
        return OptimusSqliteDb.getInstance().getDb().queryList(CarCompareEntity.class, builder);
    }

    /**
     * Deletes by row id, not by car id.
     */
    public void remove(long id) {
        OptimusSqliteDb.getInstance().getDb().deleteById(CarCompareEntity.class, id);
        dispatchChange();
    }

    // Observers are always notified on the main thread.
    private void dispatchChange() {
        // setChanged must precede notifyObservers, because Observable notifies nobody unless the
        // changed flag is set.
        if (MainThreadUtils.isMainThread()) {
            setChanged();
            notifyObservers();
        } else {
            MainThreadUtils.post(new CompareManagerNotifyTask(this));
        }
    }

    /**
     * setChanged is protected in java.util.Observable, so CompareManagerNotifyTask, which is not a
     * subclass, needs this static helper to set the flag.
     */
    public static void markChanged(CompareManager manager) {
        manager.setChanged();
    }

}
