package push.retryable.db;

import java.util.List;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.push.retryable.model.HttpRetryRequest;

/**
 * The stored requests that wait to be sent again, oldest first.
 */
public final class RetryRequestDao {

    private static final RetryRequestDao INSTANCE = new RetryRequestDao();

    private Db db;

    public static RetryRequestDao getInstance() {
        return INSTANCE;
    }

    private synchronized Db db() {
        if (db == null) {
            db = new Db("retry_request.db", 1);
        }
        return db;
    }

    /**
     * Stores the request; it then has an id.
     */
    public void save(HttpRetryRequest request) {
        db().save(request);
    }

    public List<HttpRetryRequest> loadAll() {
        return db().queryList(HttpRetryRequest.class, SqlQuery.create("select * from t_http_retry_request order by _id"));
    }

    public void delete(Long id) {
        if (id != null) {
            db().delete(HttpRetryRequest.class, id);
        }
    }
}
