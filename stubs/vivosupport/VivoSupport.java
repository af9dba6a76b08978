// Stand-in for the check whether the device has vivo's push service (its SDK is not served): no
// device here has it. A vivo message's parameters are read as a push message's content is.
package vivosupport;

import android.content.Context;

import cn.callalin.android.push.data.PushData;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import pushparser.PushDataParser;

public class VivoSupport {

    public static boolean isAvailable(Context context) {
        return false;
    }

    public static PushData parseParams(Map<String, String> params) {
        return PushDataParser.parse(JSON.toJSONString(params));
    }
}
