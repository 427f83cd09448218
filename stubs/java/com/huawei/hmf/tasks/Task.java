// Stand-in for the task library com.huawei.hmf.tasks, not served by any registry.
// A task completes once; listeners added before that run on the completing thread, later ones at once.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    void complete(T value, Exception e) {
        synchronized (this) {
            result = value;
            exception = e;
            complete = true;
        }
        // Pending listeners run here on the completing thread, whereas Huawei's library posts them
        // to the main thread.
        if (e == null) {
            for (OnSuccessListener<? super T> listener : successListeners) {
                listener.onSuccess(value);
            }
        } else {
            for (OnFailureListener listener : failureListeners) {
                listener.onFailure(e);
            }
        }
    }
}
