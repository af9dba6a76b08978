/*
 * Holds a coach route in the shape sent to the server. from() fills it from a RouteModel, and
 * getInstructions() turns the route's item list into a JSON string that leaves out several
 * properties. The getters and setters read and write the fields directly, with no checks.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.mvp.model;

import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.model.RouteItemModel;
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;

import java.util.List;

/**
 * 用于上传服务器
 * 教练路线
 */
public class UploadRouteModel implements BaseModel {

    /**
     * Starting value of lightType; it stays -1 until setLightType is called, including when from()
     * copies a RouteModel that has no light set on it.
     */
    public static final int LIGHT_NONE = -1;

    /**
     * 科目
     */
    private int subject;

    /**
     * 名称
     */
    private String routeName;

    /**
     * 灯光
     */
    private int lightType = LIGHT_NONE;

    /**
     * 点灯音频id
     */
    private long lightVoiceId;

    /**
     * 路线列表
     */
    private List<RouteItemModel> lineModelList;

    /**
     * 考试里程
     */
    private double distance;

    /**
     * 获取考试科目
     *
     * @return 科目
     */
    public int getSubject() {
        return subject;
    }

    /**
     * 设置考试科目
     *
     * @param subject 科目
     */
    public void setSubject(int subject) {
        this.subject = subject;
    }

    /**
     * 获取路线名称
     *
     * @return 路线名称
     */
    public String getRouteName() {
        return routeName;
    }

    /**
     * 设置路线名称
     *
     * @param routeName 路线名称
     */
    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * 获取灯光类型
     *
     * @return 灯光类型
     */
    public int getLightType() {
        return lightType;
    }

    /**
     * 设置灯光类型
     *
     * @param lightType 灯光类型
     */
    public void setLightType(int lightType) {
        this.lightType = lightType;
    }

    /**
     * 获取点灯音
     *
     * @return 点灯音频id
     */
    public long getLightVoiceId() {
        return lightVoiceId;
    }

    /**
     * 设置点灯音
     *
     * @param lightVoiceId 点灯音频id
     */
    public void setLightVoiceId(long lightVoiceId) {
        this.lightVoiceId = lightVoiceId;
    }

    public List<RouteItemModel> getLineModelList() {
        return lineModelList;
    }

    /**
     * Keeps the given list itself, so later changes to that list also change what
     * getInstructions() serializes.
     */
    public void setLineModelList(List<RouteItemModel> lineModelList) {
        this.lineModelList = lineModelList;
    }

    /**
     * 获取考试里程
     *
     * @return 里程
     */
    public double getDistance() {
        return distance;
    }

    /**
     * 设置考试里程
     *
     * @param distance 里程
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Serializes lineModelList with fastjson. The filter returns false for a property named
     * "index" in any letter case, and for "title", "iconUrl", "content" and "isLight" only when
     * the case matches exactly; every other property is kept. For example, an item whose
     * properties are INDEX, title and x comes out as an object holding only x.
     */
    public String getInstructions() {
        PropertyFilter propertyFilter = new PropertyFilter() {
            @Override
            public boolean apply(Object o, String s, Object o1) {
                if (s.equalsIgnoreCase("index")
                        || s.equals("title")
                        || s.equals("iconUrl")
                        || s.equals("content")
                        || s.equals("isLight")) {
                    return false;
                }
                return true;
            }
        };

        return JSON.toJSONString(lineModelList, propertyFilter);
    }

    /**
     * 获取上传{@link RouteModel}信息用于上传服务器
     *
     * @param model 信息
     * @return 上传数据
     */
    public static UploadRouteModel from(RouteModel model) {
        if (model == null) {
            return null;
        }
        UploadRouteModel uploadRouteModel = new UploadRouteModel();
        uploadRouteModel.setLightType(model.getLightType());
        uploadRouteModel.setLightVoiceId(model.getLightVoiceId());
        uploadRouteModel.setRouteName(model.getRouteName());
        uploadRouteModel.setLineModelList(model.getInstructionList());
        return uploadRouteModel;
    }
}
