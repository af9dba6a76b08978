/*
 * Holds what BaseApi.request sends for a POST: either a list of form parameters, or raw bytes with
 * compression and encryption flags.
 */
package app.base;

import util.NameValuePair;

import java.util.List;

/**
 * 增强带POST的支持
 */
public class PostBody {
    public List<NameValuePair> params;
    public byte[] body;
    public boolean compressed = false;
    public boolean encrypted = false;

    /**
     * Leaves body null; BaseApi posts these params whenever the list is non-empty.
     */
    public PostBody(List<NameValuePair> params) {
        this.params = params;
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public byte[] getBody() {
        return body;
    }

    public PostBody(byte[] body) {
        this.body = body;
    }

    /**
     * When encrypted is true, BaseApi ignores compressed and posts the bytes as encrypted text.
     */
    public PostBody(byte[] body, boolean compressed, boolean encrypted) {
        this.body = body;
        this.compressed = compressed;
        this.encrypted = encrypted;
    }
}
