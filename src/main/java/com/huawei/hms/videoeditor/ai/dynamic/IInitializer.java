package com.huawei.hms.videoeditor.ai.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

/**
 * Lazily resolves a module's context and delegate. In AbstractInitializer, initial must be called
 * before anything that needs the application context, and a null delegate or context means no
 * usable module was found.
 */
public interface IInitializer {
    /**
     * initialize with the application context
     * @param applicationContext the context
     */
    void initial(Context applicationContext);

    /**
     * get dynamic delegate
     * @return an instance of the dynamic delegate bridge
     */
    IInterface getDynamicDelegate();

    /**
     * get dynamic context
     * @return the context
     */
    Context getDynamicContext();

    /**
     * switch dynamic context
     * @return changed or unchanged
     */
    boolean switchDynamicContext();

    /**
     * get local version
     * @return local version
     */
    int getLocalVersion();

    /**
     * get remote version
     * @return remote version
     */
    int getRemoteVersion();

    /**
     * is local effectual
     * @return yes or no
     */
    boolean isLocalExisted();

    /**
     * is remote effectual
     * @return yes or no
     */
    boolean isRemoteExisted();

    /**
     * get load exception bundle
     * @return the exception bundle
     */
    Bundle getLoadExceptionBundle();

    /**
     * is operational
     * @return yes or no
     */
    boolean isOperational();

    /**
     * release
     */
    void release();
}
