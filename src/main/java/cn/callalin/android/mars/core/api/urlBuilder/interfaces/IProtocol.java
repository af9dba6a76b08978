/*
 * Serializable holder for a URL scheme chosen from the Protocol enum, whose values are the literal
 * prefixes the builder writes first; NONE's empty prefix gives relative URLs.
 */
package cn.callalin.android.mars.core.api.urlBuilder.interfaces;

import java.io.Serializable;

public interface IProtocol extends UrlBuilderMark,Serializable {

    Protocol getProtocol();

    void setProtocol(Protocol protocol);

    /**
     * 支持协议
     */
    public enum Protocol{
        HTTP("http://"),HTTPS("https://"),NONE("");
        private String value = "";

        Protocol(String value){
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
