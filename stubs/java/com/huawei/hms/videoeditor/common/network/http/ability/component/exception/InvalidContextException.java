// Stand-in for the video-editor kit's network error for a missing context.
package com.huawei.hms.videoeditor.common.network.http.ability.component.exception;

public class InvalidContextException extends RuntimeException {
    public InvalidContextException(String message) {
        super(message);
    }
}
