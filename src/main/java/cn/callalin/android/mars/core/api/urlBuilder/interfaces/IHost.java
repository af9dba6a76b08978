/*
 * Serializable holder for the host text, which the builder's host step reads.
 */
package cn.callalin.android.mars.core.api.urlBuilder.interfaces;

import java.io.Serializable;

public interface IHost extends UrlBuilderMark, Serializable {

    String getHost();
    
    void setHost(String host);
    
}
