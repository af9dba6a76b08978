/*
 * Plain serializable holder for one user's avatar, name and user id.
 */
package cn.callalin.android.mars.saturn.model;

import java.io.Serializable;

public class CheyouQuanUserData implements Serializable {

    public String avatar;

    public String name;

    public String userId;

}
