package cn.callalin.android.saturn.core.db;

import java.util.Calendar;
import java.util.List;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.saturn.core.db.entity.PracticeEntity;

/**
 * The community's store of practised questions waiting for upload.
 */
public class SaturnPracticeDb {
    private static final SaturnPracticeDb INSTANCE = new SaturnPracticeDb();

    private final Db db = new Db("saturn_practice.db", 1);

    public static SaturnPracticeDb getInstance() {
        return INSTANCE;
    }

    public void add(PracticeEntity entity) {
        db.insert(entity);
    }

    public int getTotal() {
        return db.queryList(PracticeEntity.class, SqlQuery.create("select * from t_practice")).size();
    }

    /** Drops what was practised before today. */
    public void deleteNotToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        db.delete(PracticeEntity.class, "record_time < ?", new String[]{String.valueOf(today.getTimeInMillis())});
    }

    /** The count earliest records, oldest first. */
    public List<PracticeEntity> listEarliest(int count) {
        return db.queryList(PracticeEntity.class,
                SqlQuery.create("select * from t_practice order by record_time asc limit ?", String.valueOf(count)));
    }

    public void deleteItem(Long id) {
        db.deleteById(PracticeEntity.class, id);
    }
}
