/*
 * Carries a route's editable data into LineApi.createRoute and updateRoute, which read every field
 * except distance. The from method seeds an instance from a fetched RouteModel. getInstructions
 * turns the item list into the JSON text sent as the instructions field. The class is
 * Serializable, so instances can go through Java serialization as long as the listed items can
 * too.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model;

import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteItemModel;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;

import java.io.Serializable;
import java.util.List;

public class UploadRouteModel implements BaseModel, Serializable {
    /**
     * The default lightType for a new instance. It matches no LineLightType code, and
     * LineLightType.from(-1) would give NO.
     */
    public static final int LIGHT_NONE = -1;

    public int subject;
    public String routeName;
    public String previewImageUrl;
    public int lightType = LIGHT_NONE;
    public long lightVoiceId;
    public List<RouteItemModel> lineModelList;
    public double distance;

    /**
     * Copies only the light type, voice id, name and instruction list. Subject, preview image URL
     * and distance keep their defaults of 0, null and 0.0. A null source returns null.
     */
    public static UploadRouteModel from(RouteModel routeModel) {
        if (routeModel == null) {
            return null;
        }
        UploadRouteModel uploadRouteModel = new UploadRouteModel();
        uploadRouteModel.setLightType(routeModel.getLightType());
        uploadRouteModel.setLightVoiceId(routeModel.getLightVoiceId());
        uploadRouteModel.setRouteName(routeModel.getRouteName());
        uploadRouteModel.setLineModelList(routeModel.getInstructionList());
        return uploadRouteModel;
    }

    public double getDistance() {
        return distance;
    }

    public String getInstructions() {
        // Leaves out properties named index in any letter case, plus title, iconUrl, content and
        // isLight matched exactly. For example, INDEX is dropped, but Title is kept.
        PropertyFilter filter = new PropertyFilter() {
            public boolean apply(Object object, String name, Object value) {
                if (name.equalsIgnoreCase("index")
                        || name.equals("title")
                        || name.equals("iconUrl")
                        || name.equals("content")
                        || name.equals("isLight")) {
                    return false;
                }
                return true;
            }
        };
        return JSON.toJSONString(lineModelList, filter);
    }

    public int getLightType() {
        return lightType;
    }

    public long getLightVoiceId() {
        return lightVoiceId;
    }

    public List<RouteItemModel> getLineModelList() {
        return lineModelList;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public String getRouteName() {
        return routeName;
    }

    public int getSubject() {
        return subject;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setLightType(int lightType) {
        this.lightType = lightType;
    }

    public void setLightVoiceId(long lightVoiceId) {
        this.lightVoiceId = lightVoiceId;
    }

    public void setLineModelList(List<RouteItemModel> lineModelList) {
        this.lineModelList = lineModelList;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
}
