/*
 * Resolves the context of a dynamic module through a pluggable context policy, then loads a
 * creator class from that context's class loader and wraps the resulting IBinder as the module's
 * delegate. initial must run first with a non-null context, because every other path reads the
 * application context and otherwise throws. getDynamicDelegate drives getDynamicContext, which
 * asks the policy and then may replace a remote context with the local application context. Both
 * the context and the delegate are cached in volatile fields; switchDynamicContext and release
 * reset them so the next call resolves again.
 */
package com.huawei.hms.videoeditor.ai.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.dynamic.policy.IContextPolicy;
import com.huawei.hms.videoeditor.ai.dynamic.policy.LocalPolicy;
import com.huawei.hms.videoeditor.ai.dynamic.policy.PreferHighestOrLocal;
import com.huawei.hms.videoeditor.ai.dynamic.policy.PreferHighestOrRemote;
import com.huawei.hms.videoeditor.ai.dynamic.policy.RemotePolicy;

import java.util.Locale;

public abstract class AbstractInitializer implements IInitializer {
    private static final String TAG = "AbstractInitializer";

    /**
     * Shared, stateless policy instances; getLoadExceptionBundle compares the chosen policy with
     * POLICY_LOCAL by identity, so subclasses should return these instances rather than new ones.
     */
    public static final IContextPolicy POLICY_LOCAL = new LocalPolicy();
    public static final IContextPolicy POLICY_REMOTE = new RemotePolicy();
    public static final IContextPolicy POLICY_PREFER_HIGHEST_OR_LOCAL = new PreferHighestOrLocal();
    public static final IContextPolicy POLICY_PREFER_HIGHEST_OR_REMOTE = new PreferHighestOrRemote();

    /**
     * Stays null until initial runs, and getApplicationContext throws IllegalStateException while
     * it is null.
     */
    private Context mApplicationContext;

    /**
     * A null value in either cache means "not resolved", so a null result is not remembered and
     * the next call resolves again.
     */
    private volatile Context mDynamicContext;
    private volatile IInterface mDynamicDelegate;

    protected Context getApplicationContext() {
        if(mApplicationContext == null) {
            throw new IllegalStateException("initial must be called first");
        }

        return mApplicationContext;
    }

    @Override
    public void initial(Context applicationContext) {
        if(applicationContext == null) {
            throw new IllegalArgumentException("applicationContext can't be null");
        }

        // Keeps the process-wide application context when one is available, falling back to the
        // passed context when getApplicationContext returns null.
        Context tmp = applicationContext.getApplicationContext();
        mApplicationContext = (tmp != null) ? tmp : applicationContext;
    }

    @Override
    public IInterface getDynamicDelegate() {
        // A cached delegate is returned as is, without re-checking which context it came from.
        if(mDynamicDelegate != null) {
            return mDynamicDelegate;
        }

        Context dynamicContext = getDynamicContext();
        if(dynamicContext == null) {
            return null;
        }

        try {
            // The creator class is looked up by name in the dynamic context's class loader and
            // built with a public no-arg constructor; a failed lookup, failed construction or
            // failed cast to IBinder all land in the catch below.
            IBinder binder = (IBinder) dynamicContext.getClassLoader().loadClass(getCreatorClass()).newInstance();
            mDynamicDelegate = generateDynamicDelegateBridge(binder);
        } catch (Exception e) {
            SmartLog.e(TAG, "getDynamicDelegate Exception e: " + e);
            // Forces the cached context to the local one when a local version exists; the delegate
            // is still null for this call, so null is returned and the next call builds it from
            // the switched context.
            switchDynamicContextIfNeed(dynamicContext,true);
        }

        return mDynamicDelegate;
    }

    @Override
    public Context getDynamicContext() {
        if(mDynamicContext != null) {
            return mDynamicContext;
        }

        // The policy may return null, for example when neither a local nor a remote version is
        // found; that null is cached and the policy is asked again next time.
        Context context = getContextPolicy().getDynamicContext(getApplicationContext(), getModuleName());
        switchDynamicContextIfNeed(context, false);
        return mDynamicContext;
    }

    private Context switchDynamicContextIfNeed(Context dynamicContext, boolean isForce) {
        // A null context, or one that is already the local application context, is cached
        // unchanged.
        if(dynamicContext == null || dynamicContext == getApplicationContext()) {
            SmartLog.e(TAG, String.format(Locale.ENGLISH, "%s -> No need to switch because the context of the dynamic module is null or the context of full sdk",
                    getModuleName()));
        } else {
            boolean isCreatorClassRemote = isCreatorClassRemote(dynamicContext);
            boolean isLocalExisted = isLocalExisted();

            SmartLog.e(TAG, String.format(Locale.ENGLISH, "%s -> isForce = %b, isCreatorClassRemote = %b, isLocalExisted = %b",
                    getModuleName(), isForce, isCreatorClassRemote, isLocalExisted));
            // Falls back to local when forced or when the creator class did not come from a remote
            // class loader, but only if a local version above 0 exists; for example isForce false
            // with a remote loader keeps the remote context, and isForce true with local version 0
            // keeps it too.
            if((isForce || !isCreatorClassRemote) && isLocalExisted) {
                dynamicContext = getApplicationContext();
                SmartLog.e(TAG, String.format(Locale.ENGLISH, "%s -> Force to switch the context of the dynamic module to the context of full sdk",
                        getModuleName()));
            }
        }

        SmartLog.e(TAG, String.format(Locale.ENGLISH, "%s -> The context of the dynamic module belongs to %s",
                getModuleName(), dynamicContext == null ? "NULL" : (dynamicContext == getApplicationContext()) ? "LOCAL" : "REMOTE"));
        // Whatever context was chosen, including null, becomes the cached one.
        return mDynamicContext = dynamicContext;
    }

    @Override
    public boolean switchDynamicContext() {
        SmartLog.e(TAG, String.format(Locale.ENGLISH, "%s -> Something wrong, need to switch context, current is %s", getModuleName(),
                mDynamicContext == null ? "NULL" : (mDynamicContext == getApplicationContext()) ? "LOCAL" : "REMOTE"));

        // Switches only when a local version exists and the current context is not already local,
        // which includes a null current context; the delegate is cleared so the next
        // getDynamicDelegate rebuilds it from the local class loader.
        if(isLocalExisted() && mDynamicContext != getApplicationContext()) {
            mDynamicContext = getApplicationContext();
            mDynamicDelegate = null;

            SmartLog.e(TAG, String.format(Locale.ENGLISH, "%s -> Switch the context of the dynamic module to %s",
                    getModuleName(), "LOCAL"));
            return true;
        }

        return false;
    }

    private boolean isCreatorClassRemote(Context context){
        try {
            // The class is judged remote when the class name of its class loader contains the
            // module package prefix; a missing class or a null class loader counts as not remote.
            Class<?> c = context.getClassLoader().loadClass(getCreatorClass());
            ClassLoader cl = c.getClassLoader();
            if(cl != null) {
                String cls = cl.getClass().getName();
                return cls.contains("com.huawei.hms");
            }
        } catch (ClassNotFoundException e) {
            SmartLog.e(TAG, "isCreatorClassRemote ClassNotFoundException e: " + e);
        }

        return false;
    }

    @Override
    public int getLocalVersion() {
        return DynamicModule.getLocalVersion(getApplicationContext(), getModuleName());
    }

    @Override
    public int getRemoteVersion() {
        // Stays -1 when the remote version cannot be read, so isRemoteExisted reports false.
        int ver = -1;
        try {
            ver = DynamicModule.getRemoteVersion(getApplicationContext(), getModuleName());
        } catch (DynamicModule.LoadingException e) {
            SmartLog.e(TAG, "getRemoteVersion DynamicModule.LoadingException e: " + e);
        }

        return ver;
    }

    @Override
    public boolean isLocalExisted() {
        // Only a version above 0 counts as present; 0 or a negative version means absent.
        return getLocalVersion() > 0;
    }

    @Override
    public boolean isRemoteExisted() {
        return getRemoteVersion() > 0;
    }

    @Override
    public synchronized Bundle getLoadExceptionBundle() {
        // Only for non-local policies with nothing cached yet: if resolving now succeeds there is
        // no error to report, otherwise a PREFER_REMOTE load is retried solely to capture the
        // bundle of its LoadingException, and null comes back when that load succeeds.
        if(mDynamicContext == null && getContextPolicy() != POLICY_LOCAL) {
            if(getDynamicContext() != null) {
                return null;
            } else {
                Bundle result = null;

                try {
                    DynamicModule.load(getApplicationContext(), DynamicModule.PREFER_REMOTE, getModuleName()).getModuleContext();
                } catch (DynamicModule.LoadingException e) {
                    SmartLog.e(TAG, "getLoadExceptionBundle DynamicModule.LoadingException e: " + e);
                    result = e.getBundle();
                }

                return result;
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean isOperational() {
        // Triggers the full lazy resolution of context and delegate, so it can be slow on first
        // use.
        return getDynamicDelegate() != null;
    }

    @Override
    public void release() {
        // The application context is kept, so initial does not have to be called again before the
        // next lookup.
        releaseDynamicContext();
        releaseDynamicDelegate();
    }

    protected void releaseDynamicContext(){
        mDynamicContext = null;
    }

    protected void releaseDynamicDelegate(){
        mDynamicDelegate = null;
    }

    protected abstract String getModuleName();

    /**
     * Fully qualified name of a class in the module that must have a public no-arg constructor and
     * be an IBinder.
     */
    protected abstract String getCreatorClass();

    /**
     * Any exception thrown here is caught by getDynamicDelegate and forces a switch to the local
     * context.
     */
    protected abstract IInterface generateDynamicDelegateBridge(IBinder creator) throws Exception;

    protected abstract int getMinApkVersion();

    /**
     * Default policy; subclasses override this to pick one of the four shared policy constants.
     */
    protected IContextPolicy getContextPolicy() {
        return POLICY_PREFER_HIGHEST_OR_REMOTE;
    }
}
