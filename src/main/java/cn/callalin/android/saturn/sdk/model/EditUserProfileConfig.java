package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * Whether the profile page lets its user edit the profile.
 */
public class EditUserProfileConfig implements Serializable {
    public boolean editable = true;
}
