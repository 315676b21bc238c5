package com.newland.newpaysdk.model.inside;

/**
 * Asks for the state of the transaction whose merchant order number is qryNo (sdkQryBarcodePay.json).
 */
public class QueryPay extends BaseRequest {
    private String qryNo;

    public QueryPay(String orgNo, String mercId, String trmNo, String txnTime, String qryNo) {
        super(orgNo, mercId, trmNo, txnTime);
        this.qryNo = qryNo;
    }

}
