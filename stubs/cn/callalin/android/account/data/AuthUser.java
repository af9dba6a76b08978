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
}
