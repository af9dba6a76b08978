package cn.callalin.android.message;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.entity.MessageItemEntity;

/**
 * Turns a stored message into the row that a list shows; a message with neither title nor text has no row.
 */
public class ItemDataConverter {
    public static ItemData convert(MessageItemEntity entity) {
        if (entity == null || (StringUtils.isEmpty(entity.getTitle()) && StringUtils.isEmpty(entity.getContent()))) {
            return null;
        }
        ItemData data = new ItemData();
        data.title = entity.getTitle();
        data.content = entity.getContent();
        data.time = entity.getCreateTime();
        data.actionUrl = entity.getActionUrl();
        return data;
    }
}
