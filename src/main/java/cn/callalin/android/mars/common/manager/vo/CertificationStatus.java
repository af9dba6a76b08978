/*
 * Enumerates four certification states, NO_CERT, CERT_ING, CERT_SUCCESS and CERT_FAIL, with no
 * data attached.
 */
package cn.callalin.android.mars.common.manager.vo;

public enum CertificationStatus {NO_CERT, CERT_ING, CERT_SUCCESS, CERT_FAIL}
