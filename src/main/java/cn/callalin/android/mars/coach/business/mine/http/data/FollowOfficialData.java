/*
 * Serializable bean that MyPageApi.getFollowOfficialData returns. It holds two follow flags, one
 * for the subscription account and one for the service account, each paired with the URL of its
 * follow page, plus a customer-service WeChat account.
 */
package cn.callalin.android.mars.coach.business.mine.http.data;

import java.io.Serializable;

public class FollowOfficialData implements Serializable {

    /**
     * 是否关注了订阅号
     */
    private boolean subscriptionAccount;

    /**
     * 订阅号关注页的url
     */
    private String subscriptionAccountUrl;

    /**
     * 是否关注了服务号
     */
    private boolean serviceAccount;

    /**
     * 服务号关注页的url
     */
    private String serviceAccountUrl;

    /**
     * 客服服务微信号
     */
    private String customerServiceWechatAccount;


    /**
     * The accessors only read and write the fields, with no checks. Until they are set, the
     * strings stay null and the booleans are false, so an unset flag reads as not followed.
     */
    public boolean isSubscriptionAccount() {
        return subscriptionAccount;
    }

    public void setSubscriptionAccount(boolean subscriptionAccount) {
        this.subscriptionAccount = subscriptionAccount;
    }

    public String getSubscriptionAccountUrl() {
        return subscriptionAccountUrl;
    }

    public void setSubscriptionAccountUrl(String subscriptionAccountUrl) {
        this.subscriptionAccountUrl = subscriptionAccountUrl;
    }

    public boolean isServiceAccount() {
        return serviceAccount;
    }

    public void setServiceAccount(boolean serviceAccount) {
        this.serviceAccount = serviceAccount;
    }

    public String getServiceAccountUrl() {
        return serviceAccountUrl;
    }

    public void setServiceAccountUrl(String serviceAccountUrl) {
        this.serviceAccountUrl = serviceAccountUrl;
    }

    public String getCustomerServiceWechatAccount() {
        return customerServiceWechatAccount;
    }

    public void setCustomerServiceWechatAccount(String customerServiceWechatAccount) {
        this.customerServiceWechatAccount = customerServiceWechatAccount;
    }
}
