package cn.callalin.android.saturn.core.db.data;

/**
 * A draft of a topic or reply, as it is sent: its entity holds what was written.
 */
public class DraftData {
    private DraftEntity draftEntity;

    public DraftData() {
    }

    public DraftData(DraftEntity draftEntity) {
        this.draftEntity = draftEntity;
    }

    public void setDraftEntity(DraftEntity draftEntity) {
        this.draftEntity = draftEntity;
    }

    public DraftEntity getDraftEntity() {
        return draftEntity;
    }
}
