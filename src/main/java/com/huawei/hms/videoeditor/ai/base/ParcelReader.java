/*
 * Reads back one object written by ParcelWriter. The constructor consumes the length header and
 * every (id, value) pair into a SparseArray, and the typed getters then only look up ids, so
 * fields can be read in any order. Call finish when done so the parcel is positioned after this
 * object.
 */
package com.huawei.hms.videoeditor.ai.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * Reads an object written by ParcelWriter: all its (id, value) pairs at once, then each field by
 * id, with the given default for a field that was not written.
 */
public class ParcelReader {
    private final Parcel parcel;
    private final int end;
    private final SparseArray<Object> values = new SparseArray<>();

    public ParcelReader(Parcel parcel) {
        this.parcel = parcel;
        int start = parcel.dataPosition();
        // The length counts from before the header int: with the header at 100 and the pairs
        // ending at 140, 40 was written, and reading stops at 140.
        end = start + parcel.readInt();
        ClassLoader loader = getClass().getClassLoader();
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            // A repeated id keeps the later value, since put replaces the earlier one.
            values.put(id, parcel.readValue(loader));
        }
    }

    public int readInt(int id, int def) {
        return (Integer) get(id, def);
    }

    public long readLong(int id, long def) {
        return (Long) get(id, def);
    }

    public float readFloat(int id, float def) {
        return (Float) get(id, def);
    }

    public boolean readBoolean(int id, boolean def) {
        return (Boolean) get(id, def);
    }

    public Bundle readBundle(int id, Bundle def) {
        return (Bundle) get(id, def);
    }

    public String createString(int id, String def) {
        return (String) get(id, def);
    }

    public byte[] createByteArray(int id, byte[] def) {
        return (byte[]) get(id, def);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T readParcelable(int id, Parcelable.Creator<T> creator, T def) {
        return (T) get(id, def);
    }

    public void finish() {
        parcel.setDataPosition(end);
    }

    private Object get(int id, Object def) {
        int index = values.indexOfKey(id);
        return index < 0 ? def : values.valueAt(index);
    }
}
