/*
 * Final step of a tag update. It dismisses the progress dialog of its TagDiffRunnable and, if a
 * callback was given, reports the added and removed tag lists to it.
 */
package moderation;

import java.util.List;

public class TagChangeRunnable implements Runnable {

    public final TagDiffRunnable diffRunnable;
    public final List added;
    public final List removed;

    public TagChangeRunnable(TagDiffRunnable diffRunnable, List added, List removed) {
        this.diffRunnable = diffRunnable;
        this.added = added;
        this.removed = removed;
    }

    @Override
    public void run() {
        this.diffRunnable.dialog.dismiss();
        if (this.diffRunnable.tagChangeCallback != null) {
            this.diffRunnable.tagChangeCallback.onTagsChanged(this.added, this.removed);
        }
    }
}
