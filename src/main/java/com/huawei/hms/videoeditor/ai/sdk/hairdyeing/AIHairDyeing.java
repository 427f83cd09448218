/*
 * Wraps one mask bitmap returned by the hair-dye engine and holds the reference final; equality
 * and hashing both go to that bitmap through the client Objects helper.
 */
package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.ai.internal.client.Objects;

public class AIHairDyeing {
    private final Bitmap masks;

    public AIHairDyeing(Bitmap masks) {
        this.masks = masks;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof AIHairDyeing)) {
            return false;
        }
        AIHairDyeing other = (AIHairDyeing) object;
        return Objects.equal(this.masks, other.getMasks());
    }

    public Bitmap getMasks() {
        return this.masks;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.masks);
    }
}
