package cn.callalin.android.mars.manager.vo;

/**
 * {Description:  认证状态}
 */
public enum CertificationStatus {

    /**
     * Reordering these constants changes their ordinal() and values() order.
     */
    NO_CERT,             //未认证
    CERT_ING,            //认证中
    CERT_SUCCESS,        //认证成功
    CERT_FAIL            //认证失败
}
