package config;

import cn.callalin.android.saturn.sdk.config.SaturnConfig;

/**
 * A SaturnConfig that gives the income share card its own head image and QR code (drawable ids;
 * 0 keeps the card's own).
 */
public class ShareContentConfig extends SaturnConfig {
    public int headImageRes;
    public int qrCodeRes;
}
