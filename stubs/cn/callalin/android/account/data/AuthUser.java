// Stand-in for the maker's sign-in service (account SDK): the signed-in user, whom
// AccountManager makes at login with a token of that session.
package cn.callalin.android.account.data;

public class AuthUser {

    private final String authToken;

    public AuthUser(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthToken() {
        return authToken;
    }
    private String callalinId;
    private String avatar;
    private String nickname;
    private String gender;
    private String cityName;
    private String cityCode;
    private String description;

    public String getCallalinId() {
        return callalinId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDescription() {
        return description;
    }
}
