/*
 * Holds no state: the constructor ignores the given container and release does nothing.
 */
package comment.image;

import cn.callalin.android.saturn.core.topic.comment.CommentImgContainer;

public class CommentImgHelper {
    public CommentImgHelper(CommentImgContainer container) {
    }

    public void release() {
    }
}
