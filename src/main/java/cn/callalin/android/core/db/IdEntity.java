package cn.callalin.android.core.db;

/**
 * A row of a Db table: id is the table's "_id", null until the row is inserted.
 */
public abstract class IdEntity {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
