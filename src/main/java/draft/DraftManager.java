package draft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import cn.callalin.android.saturn.core.db.data.DraftData;
import cn.callalin.android.saturn.core.ui.ImageAttachmentView;

/**
 * The community's store of reply drafts for this run of the app: a saved draft gets an id and
 * is kept with its images until it is loaded again by that id.
 */
public class DraftManager {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final Map<Long, DraftInfo> DRAFTS = new ConcurrentHashMap<>();

    /** A stored draft and its images. */
    public static class DraftInfo {
        public final DraftData draftData;
        public final List<ImageAttachmentView.ImageUploadData> images;

        public DraftInfo(DraftData draftData, List<ImageAttachmentView.ImageUploadData> images) {
            this.draftData = draftData;
            this.images = images;
        }
    }

    /** Stores the draft with its images, giving it an id the first time. */
    public static void save(DraftData draftData, List<ImageAttachmentView.ImageUploadData> images) {
        if (draftData.getDraftEntity().getId() <= 0) {
            draftData.getDraftEntity().setId(NEXT_ID.getAndIncrement());
        }
        DRAFTS.put(draftData.getDraftEntity().getId(), new DraftInfo(draftData, new ArrayList<>(images)));
    }

    /** The draft stored under the id, or null. */
    public DraftInfo loadDraft(long id) {
        return DRAFTS.remove(id);
    }
}
