/*
 * Holds the two media kinds the picker sorts items into.
 */
package com.valtaza.picselect.constants;

public class MediaType {

    public enum Type {
        IMAGE, VIDEO
    }
}
