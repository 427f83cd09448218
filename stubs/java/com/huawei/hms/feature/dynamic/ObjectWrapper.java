// Stand-in for the dynamic feature loader com.huawei.hms.feature.dynamic, not served by any registry.
// Holds an object (a Context) handed to a delegate in the same process.
package com.huawei.hms.feature.dynamic;

public final class ObjectWrapper extends IObjectWrapper.Stub {
    private final Object object;

    private ObjectWrapper(Object object) {
        this.object = object;
    }

    public static IObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }

    public static Object unwrap(IObjectWrapper wrapper) {
        return wrapper instanceof ObjectWrapper ? ((ObjectWrapper) wrapper).object : null;
    }
}
