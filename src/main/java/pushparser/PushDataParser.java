package pushparser;

import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.push.data.PushData;

import com.alibaba.fastjson.JSON;

/**
 * Reads a push message's content, a JSON object, into PushData.
 */
public class PushDataParser {

    /** Null when the content is empty or not JSON. */
    public static PushData parse(String content) {
        try {
            return JSON.parseObject(content, PushData.class);
        } catch (Exception e) {
            Logger.e("PushDataParser", e);
            return null;
        }
    }
}
