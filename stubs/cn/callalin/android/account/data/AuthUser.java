// Stand-in for the maker's sign-in service (account SDK): the signed-in user, whom
// AccountManager makes at login with a token of that session. It travels in the logout broadcast.
package cn.callalin.android.account.data;

import java.io.Serializable;

public class AuthUser implements Serializable {

    /** The user's gender; the app keeps it by ordinal, FEMALE 0 and MALE 1, as its own Gender. */
    public enum Gender {
        FEMALE, MALE
    }

    private final String authToken;

    public AuthUser(String authToken) {
        this.authToken = authToken;
        // the one account this stand-in signs in: the coach whose records the API replacement
        // server holds (stubs/apiserver/seed.json, the coach's callalinId); the token is the session's
        this.callalinId = "80001001";
        // and the name the service gives a new account, made from that id
        this.nickname = "用户" + callalinId;
    }

    public String getAuthToken() {
        return authToken;
    }
    private String callalinId;
    private String phone;
    private String avatar;
    private String nickname;
    /** Login sends no gender, so an account here has the app's default one (see Gender.parseByOrdinal). */
    private Gender gender = Gender.FEMALE;
    private String cityName;
    private String cityCode;
    private String description;

    public String getCallalinId() {
        return callalinId;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public Gender getGender() {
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
