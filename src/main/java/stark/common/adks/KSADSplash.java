/*
 * Loads a splash-screen ad for a numeric position ID and places its view full-size in the given
 * container. It reports the outcome through IADSplashCallback.onFinish and a launch event.
 */
package stark.common.adks;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import stark.common.basic.utils.LogUtil;
import stark.common.core.splash.ADBaseSplash;
import stark.common.core.splash.IADSplash;

public class KSADSplash extends ADBaseSplash {

    /**
     * The listener calls onFinish(true) when the ad ends or is skipped, and onFinish(false) on a
     * display error. The view is attached only if the activity is not finishing, after clearing
     * whatever the container held.
     */
    private void addView(Activity context, KsSplashScreenAd ksSplashScreenAd, FrameLayout container, final IADSplash.IADSplashCallback callback) {
        View view = ksSplashScreenAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShowStart() {
            }

            @Override
            public void onAdShowEnd() {
                callback.onFinish(true);
            }

            @Override
            public void onAdShowError(int code, String msg) {
                callback.onFinish(false);
            }

            @Override
            public void onSkippedAd() {
                callback.onFinish(true);
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

        });
        if (context.isFinishing()) {
            return;
        }
        container.removeAllViews();

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(view);
    }

    @Override
    public void onLoadAdSplash(final Activity context, final FrameLayout container, String adId, final IADSplash.IADSplashCallback callback) {
        // IDs with any non-digit character are rejected before the SDK is involved, even when the
        // test ID would replace them.
        if (!TextUtils.isDigitsOnly(adId)) {
            LogUtil.e("无效的快手开屏广告ID");
            callback.onFinish(false);
            return;
        }
        long posId = KSADManager.getInstance().isUsingTestID() ? KSADManager.TEST_ID_LAUNCH : Long.parseLong(adId);
        KsScene scene = new KsScene.Builder(posId).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.e(code, msg);
                umEventADLaunch(context, "error");
                callback.onFinish(false);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                LogUtil.e(ksSplashScreenAd.toString());
                // The success event is recorded after addView returns, even when addView skipped
                // attaching because the activity was finishing.
                addView(context, ksSplashScreenAd, container, callback);
                umEventADLaunch(context, "success");
            }
        });
    }
}
