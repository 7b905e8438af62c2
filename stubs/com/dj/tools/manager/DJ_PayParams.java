// Stand-in for the DJ channel SDK's pay parameters.
package com.dj.tools.manager;

public class DJ_PayParams {
    private int amount;
    private String productId;
    private String productName;
    private String body;
    private String callBackUrl;
    private String appOrderId;
    private String appExtInfo;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setAppOrderId(String appOrderId) {
        this.appOrderId = appOrderId;
    }

    public void setAppExtInfo(String appExtInfo) {
        this.appExtInfo = appExtInfo;
    }

    @Override
    public String toString() {
        return "amount=" + amount + ", productId=" + productId + ", productName=" + productName
                + ", body=" + body + ", callBackUrl=" + callBackUrl + ", appOrderId=" + appOrderId
                + ", appExtInfo=" + appExtInfo;
    }
}
