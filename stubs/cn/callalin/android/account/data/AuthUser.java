// Stand-in for the maker's sign-in service (account SDK): the signed-in user. Sign-in is not
// rebuilt, so AccountManager never hands one out.
package cn.callalin.android.account.data;

public class AuthUser {

    private String authToken;

    public String getAuthToken() {
        return authToken;
    }
}
