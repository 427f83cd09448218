package com.huawei.hms.videoeditor.sdk.core;

/**
 * Saved state values read in order.
 */
public class StateInputStream implements StateStream {
    private final int[] values;

    private int next;

    public StateInputStream(int... values) {
        this.values = values;
    }

    /** The next value; reading past the end throws IndexOutOfBoundsException. */
    public int readNext() {
        if (next >= values.length) {
            throw new IndexOutOfBoundsException("no state value " + next);
        }
        return values[next++];
    }
}
