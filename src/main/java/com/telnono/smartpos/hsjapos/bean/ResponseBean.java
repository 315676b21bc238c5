package com.telnono.smartpos.hsjapos.bean;

/**
 * Server answer that carries only a result code and a message.
 */
public class ResponseBean {

    private int retcode;
    private String msg;

    public int getRetcode() {
        return retcode;
    }

    public String getMsg() {
        return msg;
    }
}
