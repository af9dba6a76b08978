// Stand-in for the maker's sign-in service (account SDK): the profile fields a user update sends.
package cn.callalin.android.account.api.data;

import cn.callalin.android.account.data.AuthUser;

public class UpdateUserInfo {

    private String avatar;
    private String nickname;
    private AuthUser.Gender gender;
    private String cityName;
    private String cityCode;
    private String description;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(AuthUser.Gender gender) {
        this.gender = gender;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
