package com.huawei.hms.videoeditor.ai.common;

/**
 * Checked error of the ai sdk. Codes: 2 = model download failed, 19 = token invalid or expired.
 */
public class AIException extends Exception {
    private final int errCode;

    public AIException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
