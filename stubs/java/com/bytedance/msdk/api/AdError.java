/* Stand-in for the GroMore ad SDK (com.bytedance.msdk): no ad service, only the members the project calls. */
package com.bytedance.msdk.api;

public class AdError {
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        thirdSdkErrorCode = code;
        thirdSdkErrorMessage = message;
    }

    @Override
    public String toString() {
        return "AdError{" + thirdSdkErrorCode + ", " + thirdSdkErrorMessage + "}";
    }
}
