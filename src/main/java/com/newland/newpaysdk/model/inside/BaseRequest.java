package com.newland.newpaysdk.model.inside;

import com.newland.newpaysdk.cores.impl.ParamsManager;

/**
 * Fields every gateway request carries; signValue is set last, over all the others.
 */
public class BaseRequest {
    private String orgNo;
    private String mercId;
    private String trmNo;
    private String txnTime;
    private String signValue;

    public BaseRequest(String orgNo, String mercId, String trmNo, String txnTime) {
        this.orgNo = orgNo;
        this.mercId = mercId;
        this.trmNo = trmNo;
        this.txnTime = txnTime;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public String getMercId() {
        return mercId;
    }

    public String getTrmNo() {
        return trmNo;
    }

    public String getTxnTime() {
        return txnTime;
    }

    /**
     * Signs the request as it will be sent (see ParamsManager.getSignValue).
     */
    public void setRequestSignValue(String key) throws IllegalAccessException {
        signValue = ParamsManager.getSignValue(this, key);
    }
}
