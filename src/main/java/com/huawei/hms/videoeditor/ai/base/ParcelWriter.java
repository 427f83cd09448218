/*
 * Writes one object into a parcel. beginObjectHeader reserves a length slot, the typed writers
 * append (id, value) pairs through writeValue, and finishObjectHeader fills in the slot. The start
 * returned by begin must be passed to finish after the last field.
 */
package com.huawei.hms.videoeditor.ai.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes an object as a header holding its length, then (id, value) pairs that ParcelReader reads
 * back by id.
 */
public class ParcelWriter {
    private final Parcel parcel;

    public ParcelWriter(Parcel parcel) {
        this.parcel = parcel;
    }

    public int beginObjectHeader() {
        int start = parcel.dataPosition();
        // Placeholder only; finishObjectHeader overwrites it with the real length.
        parcel.writeInt(0);
        return start;
    }

    public void finishObjectHeader(int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        // The length includes the header int itself, which matches how ParcelReader adds it to the
        // header's start position.
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public void writeInt(int id, int value) {
        write(id, value, true);
    }

    public void writeLong(int id, long value) {
        write(id, value, true);
    }

    public void writeFloat(int id, float value) {
        write(id, value, true);
    }

    public void writeBoolean(int id, boolean value) {
        write(id, value, true);
    }

    public void writeBundle(int id, Bundle value, boolean writeNull) {
        write(id, value, writeNull);
    }

    public void writeString(int id, String value, boolean writeNull) {
        write(id, value, writeNull);
    }

    public void writeByteArray(int id, byte[] value, boolean writeNull) {
        write(id, value, writeNull);
    }

    public void writeParcelable(int id, Parcelable value, int flags, boolean writeNull) {
        write(id, value, writeNull);
    }

    private void write(int id, Object value, boolean writeNull) {
        // With writeNull false a null field is left out, so ParcelReader returns its default. The
        // primitive writers always pass true.
        if (value == null && !writeNull) {
            return;
        }
        parcel.writeInt(id);
        parcel.writeValue(value);
    }
}
