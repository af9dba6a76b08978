/*
 * Carries a package name, version, validity flag and app id for the status checks in MoonProtocol.
 */
package app.moon;

import android.text.TextUtils;

public class AppInfo2 {
    public String pkgName = "";
    public String version = "";
    public boolean valid = false;
    public long appId;

    @Override
    public String toString() {
        // e.g. package a.b with version 3 gives "a.b&3"; an empty version gives just "a.b".
        return TextUtils.isEmpty(version) ? pkgName : pkgName + "&" + version;
    }
}
