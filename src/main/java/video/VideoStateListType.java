/*
 * A GenericType bound to ItemListHolder<VideoState>. VideoStateRequest uses it as the parse target
 * for the state list.
 */
package video;

import types.GenericType;

import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.VideoState;

public class VideoStateListType extends GenericType<ItemListHolder<VideoState>> {

    public final VideoStateRequest request;

    public VideoStateListType(VideoStateRequest request) {
        this.request = request;
    }

}
