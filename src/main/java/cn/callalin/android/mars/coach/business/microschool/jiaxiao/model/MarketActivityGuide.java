/*
 * Carries a key and a message string as one Serializable pair. Both fields are public and start
 * null, and both setters return this so they can be chained.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model;

import java.io.Serializable;

public class MarketActivityGuide implements Serializable {
    public String key;
    public String message;

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public MarketActivityGuide setKey(String key) {
        this.key = key;
        return this;
    }

    public MarketActivityGuide setMessage(String message) {
        this.message = message;
        return this;
    }
}
