/*
 * Callback interface that receives a clicked list item's position and its value of type T.
 */
package com.valtaza.picselect.interfaces;

public interface OnListItemListener<T> {
    void onItemClick(int position, T t);
}
