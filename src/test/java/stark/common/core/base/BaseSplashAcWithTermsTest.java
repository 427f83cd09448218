/*
 * Tests the splash flow of SplashAc. On a first start it shows an agreement dialog. Accepting
 * stores KEY_TERMS_AGREED in SPUtils and starts HomeActivity, while refusing finishes the splash.
 * Later starts go straight home. Other tests cover the splash the App starts when it returns from
 * the background, based on mBackgroundStartTime and the launch interval, and check that the app
 * keeps no reference to a destroyed splash. Each step reads ShadowApplication's queue of started
 * activities to see what was launched.
 */
package stark.common.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;

import flc.ast.App;
import flc.ast.activity.HomeActivity;
import flc.ast.activity.SplashAc;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.core.agreement.AgreementConfig;
import stark.common.core.appconfig.AppConfigManager;

@RunWith(RobolectricTestRunner.class)
public class BaseSplashAcWithTermsTest {
    /**
     * The application is cast to App so the test can move mBackgroundStartTime.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @Before
    public void setUp() {
        // blankj's SPUtils keeps its instance across Robolectric's per-test applications
        SPUtils.getInstance().clear();
    }

    private ActivityController<SplashAc> launchSplash(Intent intent) {
        // setup drives the activity to resumed, and idle runs posted work such as showing the
        // dialog or starting home.
        ActivityController<SplashAc> splash = Robolectric.buildActivity(SplashAc.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void firstStartAsksForAgreementThenGoesHome_nextStartGoesStraightHome() {
        ActivityController<SplashAc> splash = launchSplash(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button must use the positive button colour from AgreementConfig.
        assertEquals(new AgreementConfig("").getPosButtonColor(),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        // Nothing may start while the dialog is still waiting for an answer.
        assertNull(shadowApp.getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Acceptance is saved, which is what lets the second launch skip the dialog.
        assertTrue(SPUtils.getInstance().getBoolean(BaseSplashAcWithTerms.KEY_TERMS_AGREED));

        // Resetting makes getLatestDialog report only dialogs shown by the second launch.
        ShadowDialog.reset();
        ActivityController<SplashAc> again = launchSplash(null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(HomeActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.get().isFinishing());
    }

    @Test
    public void privacyAndTermsOpenTheirPages_refusingEndsTheApp() {
        ActivityController<SplashAc> splash = launchSplash(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView content = findSpanned(dialog.getWindow().getDecorView());
        // The agreement text holds clickable spans, and clicking each one starts a webview page
        // for its URL.
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        for (ClickableSpan span : spans) {
            span.onClick(content);
        }
        // the most recent start comes first
        assertEquals(BaseWebviewActivity.DEF_TERMS, shadowApp.getNextStartedActivity().getStringExtra("url"));
        assertEquals(BaseWebviewActivity.DEF_PRIVACY, shadowApp.getNextStartedActivity().getStringExtra("url"));

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        // Refusing starts nothing and leaves the flag unset.
        assertNull(shadowApp.getNextStartedActivity());
        assertFalse(SPUtils.getInstance().getBoolean(BaseSplashAcWithTerms.KEY_TERMS_AGREED));
    }

    /**
     * Searches depth first for the first TextView whose text is Spanned, and returns null if none
     * exists.
     */
    private static TextView findSpanned(android.view.View v) {
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView found = findSpanned(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void splashShowsAgainOnlyWhenBackFromBackgroundAfterTheInterval() {
        // Agreeing beforehand means the launch goes straight home without a dialog.
        SPUtils.getInstance().put(BaseSplashAcWithTerms.KEY_TERMS_AGREED, true);
        ActivityController<SplashAc> splash = launchSplash(null);
        Intent homeIntent = shadowApp.getNextStartedActivity();
        // The splash is paused before home is set up and stopped only afterwards, so the app is
        // never counted as gone to the background during the handoff.
        splash.pause();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
        splash.stop().destroy();
        // home came up while the app was in front: no foreground change, no splash
        assertNull(shadowApp.getNextStartedActivity());

        // A short stay in the background must not bring the splash back.
        home.pause().stop();
        home.restart().resume();
        assertNull(shadowApp.getNextStartedActivity());

        home.pause().stop();
        // Moving the background start time back by one more than the launch interval makes the
        // time spent away exceed it.
        app.mBackgroundStartTime -= AppConfigManager.getInstance().getLaunchInterval() + 1;
        home.restart().resume();
        Intent again = shadowApp.getNextStartedActivity();
        assertEquals(SplashAc.class.getName(), again.getComponent().getClassName());
        // The extra marks this splash as a return from the background and not a fresh start.
        assertTrue(again.getBooleanExtra(BaseSplashAcWithTerms.EXTRA_BACK_TO_FOREGROUND, false));

        ActivityController<SplashAc> back = launchSplash(again);
        // A returning splash finishes without starting home again, so the user drops back to the
        // home screen that is still there.
        assertTrue(back.get().isFinishing());
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void appHoldsNoSplashOnceItIsDestroyed() {
        SPUtils.getInstance().put(BaseSplashAcWithTerms.KEY_TERMS_AGREED, true);
        // Only a weak reference is held, so garbage collection can reclaim the destroyed splash.
        // The loop runs at most 10 collections.
        WeakReference<SplashAc> splash = new WeakReference<>(launchSplash(null).pause().stop().destroy().get());
        for (int i = 0; i < 10 && splash.get() != null; i++) {
            System.gc();
        }
        // A splash that survives the collections means something still holds a strong reference to
        // it.
        assertNull(splash.get());
    }
}
