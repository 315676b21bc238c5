package com.newland.newpaysdk.model.inside;

/**
 * Reply to a PosPay: the code the customer scans.
 */
public class PosResult extends BaseResponse {
    private String payCode;

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

}
