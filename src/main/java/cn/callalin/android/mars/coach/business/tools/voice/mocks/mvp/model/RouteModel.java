package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One route as the route API returns it (view, create, copy, update): its name, its light voice
 * and its instructions in order. It travels in bundles and intents, and as JSON to the line editor.
 */
public class RouteModel implements BaseModel, Serializable {
    public long routeId;
    public String routeName;
    /**
     * A LineLightType code.
     */
    public int lightType;
    public String lightTypeName;
    public long lightVoiceId;
    public String lightVoiceTitle;
    public String lightVoiceIconUrl;
    public String lightVoiceContent;
    public List<RouteItemModel> instructionList = new ArrayList<>();

    public String getRouteName() {
        return routeName;
    }

    public int getLightType() {
        return lightType;
    }

    public long getLightVoiceId() {
        return lightVoiceId;
    }

    public List<RouteItemModel> getInstructionList() {
        return instructionList;
    }
}
