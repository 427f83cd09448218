// Stand-in for the dynamic feature loader com.huawei.hms.feature.dynamic, not served by any registry.
package com.huawei.hms.feature.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
    abstract class Stub extends Binder implements IObjectWrapper {
        private static final String DESCRIPTOR = "com.huawei.hms.feature.dynamic.IObjectWrapper";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here, not the AIDL proxy.
         */
        public static IObjectWrapper asInterface(IBinder binder) {
            return binder == null ? null : (IObjectWrapper) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
