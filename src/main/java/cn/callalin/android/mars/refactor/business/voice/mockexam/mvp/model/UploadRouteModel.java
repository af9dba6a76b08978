/*
 * Holds the fields of a route to be created or updated, as read by LineApi.createRoute and
 * updateRoute, and turns the route's instruction items into the JSON string those requests send.
 * It can be filled through setters or built from an existing RouteModel with from.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model;

import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteItemModel;
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.google.gson.GsonBuilder;

import java.util.List;

public class UploadRouteModel implements BaseModel {

    private int subject;

    private String routeName;

    private int lightType;

    private long lightVoiceId;

    private List<RouteItemModel> lineModelList;

    private double distance;

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public int getLightType() {
        return lightType;
    }

    public void setLightType(int lightType) {
        this.lightType = lightType;
    }

    public long getLightVoiceId() {
        return lightVoiceId;
    }

    public void setLightVoiceId(long lightVoiceId) {
        this.lightVoiceId = lightVoiceId;
    }

    public List<RouteItemModel> getLineModelList() {
        return lineModelList;
    }

    public void setLineModelList(List<RouteItemModel> lineModelList) {
        this.lineModelList = lineModelList;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getInstructions() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(lineModelList);
    }

    /**
     * Copies light type, light voice id, name and instruction list from a RouteModel and returns
     * null for null input; subject and distance stay at 0, which is enough for updateRoute because
     * it sends no subject.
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
}
