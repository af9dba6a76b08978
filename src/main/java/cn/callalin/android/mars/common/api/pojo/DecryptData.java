/*
 * Model carrying a single decrypted text value, initialised non-null at construction.
 */
package cn.callalin.android.mars.common.api.pojo;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class DecryptData implements BaseModel {
    public String decryptData = "";
}
