/*
 * Splash screen that gates the app on an agreement. On create, a flag stored in SPUtils decides
 * whether to show the agreement dialog or go straight to the splash ad. Agreeing stores the flag
 * and loads the ad; declining finishes the activity. When the ad load callback fires, or
 * ADSplashProxy reports isGotoHome on resume, goHome starts the subclass's home activity unless
 * the intent marks a return to the foreground, then finishes.
 */
package stark.common.core.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;

import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.utils.AppUtil;
import stark.common.core.R;
import stark.common.core.agreement.AAgreement;
import stark.common.core.agreement.AgreementConfig;
import stark.common.core.agreement.AgreementStyle1;
import stark.common.core.agreement.AgreementStyle2;
import stark.common.core.agreement.CBAgreement;
import stark.common.core.splash.ADSplashProxy;

/**
 * description：带用户协议的开屏页。首次启动先弹出用户协议（样式由 R.integer.stk_agreement_style 决定），
 * 同意后记住并显示开屏广告，结束后进入首页；回到前台时（backToForeground）只显示开屏后关闭。
 */
public abstract class BaseSplashAcWithTerms extends AppCompatActivity {
    public static final String KEY_TERMS_AGREED = "key_terms_agreed";
    public static final String EXTRA_BACK_TO_FOREGROUND = "backToForeground";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stk_activity_splash);
        // getBoolean defaults to false, so a first launch or cleared storage shows the agreement.
        if (SPUtils.getInstance().getBoolean(KEY_TERMS_AGREED)) {
            loadAdSplash();
        } else {
            showAgreement();
        }
    }

    private void showAgreement() {
        // A style value of 2 picks AgreementStyle2, and any other value falls back to
        // AgreementStyle1.
        AAgreement agreement = getResources().getInteger(R.integer.stk_agreement_style) == 2
                ? new AgreementStyle2() : new AgreementStyle1();
        agreement.showDialog(this, new AgreementConfig(AppUtil.getName(this)), new CBAgreement() {
            @Override
            public void onPrivacyClick() {
                BaseWebviewActivity.start(BaseSplashAcWithTerms.this, BaseWebviewActivity.DEF_PRIVACY);
            }

            @Override
            public void onTermsClick() {
                BaseWebviewActivity.start(BaseSplashAcWithTerms.this, BaseWebviewActivity.DEF_TERMS);
            }

            @Override
            public void onUserClick(boolean isAgree) {
                if (isAgree) {
                    // Stored before loading, so a later launch skips the dialog even if the ad
                    // flow is interrupted.
                    SPUtils.getInstance().put(KEY_TERMS_AGREED, true);
                    loadAdSplash();
                } else {
                    finish();
                }
            }
        });
    }

    private void loadAdSplash() {
        ADSplashProxy.getInstance().onLoadAdSplash(this, findViewById(R.id.flStkSplashContainer), getAdId(),
                isShowAd -> goHome());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so when the proxy reports the flow as done, home opens without
        // waiting for the load callback.
        if (ADSplashProxy.getInstance().isGotoHome()) {
            goHome();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ADSplashProxy.getInstance().onPause();
    }

    private void goHome() {
        // Both the load callback and onResume can reach here, and this check stops a second home
        // activity from being started.
        if (isFinishing()) {
            return;
        }
        // A splash shown on return from the background only closes itself, uncovering the screen
        // already underneath.
        if (!getIntent().getBooleanExtra(EXTRA_BACK_TO_FOREGROUND, false)) {
            startActivity(new Intent(this, getHomeClass()));
        }
        finish();
    }

    /**
     * 开屏广告 id
     */
    protected String getAdId() {
        // Passed to ADSplashProxy on each splash load; subclasses override it to supply their own
        // id.
        return "";
    }

    /**
     * 首页
     */
    protected abstract Class<? extends Activity> getHomeClass();
}
