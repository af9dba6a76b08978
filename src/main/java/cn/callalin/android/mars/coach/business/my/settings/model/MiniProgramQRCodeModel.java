package cn.callalin.android.mars.coach.business.my.settings.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The picture of the coach's mini-program QR code that goes on the share images.
 */
public class MiniProgramQRCodeModel implements BaseModel {
    public String qrCodeUrl;

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
