package cn.callalin.android.mars.refactor.common.model;

import cn.callalin.android.mars.common.manager.vo.UserRole;

import java.io.Serializable;

/**
 * 当前登录的驾校服务用户：角色、所在城市和所属驾校，以 JSON 缓存在本地
 */
public class MarsUser implements Serializable {

    private UserRole role;
    private String cityCode;
    private long jiaxiaoId;
    private String jiaxiaoName;
    private String jiaxiaoCode;
    private boolean chewangCoach;

    public UserRole getRole() {
        return role;
    }

    public void setRole(UserRole role) {
        this.role = role;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public String getJiaxiaoCode() {
        return jiaxiaoCode;
    }

    public void setJiaxiaoCode(String jiaxiaoCode) {
        this.jiaxiaoCode = jiaxiaoCode;
    }

    public boolean isChewangCoach() {
        return chewangCoach;
    }

    public void setChewangCoach(boolean chewangCoach) {
        this.chewangCoach = chewangCoach;
    }
}
