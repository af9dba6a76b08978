package cn.callalin.android.saturn.owners.role.model;

import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

/**
 * One row of the role list: the user, the role held and its name, and whether it is the last row.
 */
public class SimpleUserDataWrap {
    public UserSimpleJsonData data;
    public int role;
    public String roleStat;
    public boolean isLast;
}
