/*
 * Holds the server's answer about the official accounts: two flags, each paired with a URL, plus a
 * customer-service account name. MyPageApi fills it from its response; callers read it through the
 * getters or the public fields. It implements Serializable, so an instance can be written out with
 * standard Java serialization, for example when put into an Intent extra.
 */
package cn.callalin.android.mars.coach.business.my.http.data;

import java.io.Serializable;

/**
 * The fields are public and also have getters and setters, so code may read or write either way
 * with the same effect.
 */
public class FollowOfficialData implements Serializable {
    /**
     * Flag for the service account; its link is serviceAccountUrl.
     */
    public boolean serviceAccount;
    public String serviceAccountUrl;
    /**
     * Plain account name for customer service, not a link, unlike the two URL fields.
     */
    public String customerServiceWechatAccount;
    /**
     * Flag for the subscription account; its link is subscriptionAccountUrl.
     */
    public boolean subscriptionAccount;
    public String subscriptionAccountUrl;

    public String getCustomerServiceWechatAccount() {
        return customerServiceWechatAccount;
    }

    public String getServiceAccountUrl() {
        return serviceAccountUrl;
    }

    public String getSubscriptionAccountUrl() {
        return subscriptionAccountUrl;
    }

    public boolean isServiceAccount() {
        return serviceAccount;
    }

    public boolean isSubscriptionAccount() {
        return subscriptionAccount;
    }

    public void setCustomerServiceWechatAccount(String customerServiceWechatAccount) {
        this.customerServiceWechatAccount = customerServiceWechatAccount;
    }

    public void setServiceAccount(boolean serviceAccount) {
        this.serviceAccount = serviceAccount;
    }

    public void setServiceAccountUrl(String serviceAccountUrl) {
        this.serviceAccountUrl = serviceAccountUrl;
    }

    public void setSubscriptionAccount(boolean subscriptionAccount) {
        this.subscriptionAccount = subscriptionAccount;
    }

    public void setSubscriptionAccountUrl(String subscriptionAccountUrl) {
        this.subscriptionAccountUrl = subscriptionAccountUrl;
    }
}
