package cn.callalin.android.push.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One push message: its id, the URL or activity action it opens and the extras (data, a JSON
 * object kept as text so that the message stays serializable).
 */
public class PushData implements Serializable {
    public String pid;
    public String requestId;
    public String mcUrl;
    public String showUrl;
    public String showAction;
    public String suffix;
    public String data;

    public String getPid() {
        return pid;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getMcUrl() {
        return mcUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getShowAction() {
        return showAction;
    }

    public String getSuffix() {
        return suffix;
    }

    /** The extras, or null when there are none or they are not a JSON object. */
    public JSONObject getData() {
        if (data == null) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }
}
