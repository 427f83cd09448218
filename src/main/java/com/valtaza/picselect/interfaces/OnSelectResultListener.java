/*
 * Callback interface that receives one result value of type T.
 */
package com.valtaza.picselect.interfaces;

public interface OnSelectResultListener<T> {
    void onResult(T t);

}
