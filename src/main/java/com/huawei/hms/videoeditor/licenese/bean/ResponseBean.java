/*
 * Holds a return code and message, both empty by default, plus a nested ResponseData that stays
 * null unless assigned.
 */
package com.huawei.hms.videoeditor.licenese.bean;

public class ResponseBean {

    public String retCode = "";

    public String retMsg = "";

    public ResponseData data;

    public ResponseData getResponseData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
