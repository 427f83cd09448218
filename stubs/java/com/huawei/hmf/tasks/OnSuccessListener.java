// Stand-in for the task library com.huawei.hmf.tasks, not served by any registry.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
