/*
 * Holds one segmentation result: a mask byte array and a state code, both public and mutable.
 * equals and hashCode go through the helper Objects class on the mask alone, so two results with
 * the same mask and different states count as equal.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import com.huawei.hms.videoeditor.ai.internal.client.Objects;

public class AIInteractiveSeg {
    public byte[] mask;
    public int state;
    public AIInteractiveSeg(byte[] mask, int state) {
        this.mask = mask;
        this.state = state;
    }

    public byte[] getMask() {
        return mask;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mask);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AIInteractiveSeg)) {
            return false;
        } else {
            AIInteractiveSeg seg = (AIInteractiveSeg) other;
            return Objects.equal(this.mask, seg.getMask());
        }
    }
}
