/*
 * Checks the app's ad wiring under Robolectric. Each test feeds a JSON settings string through
 * settings() to switch ad slots on, calls an ad entry point, then runs the main looper until the
 * result can be checked. The banner and splash tests look for the "stub-ad" tag on the view placed
 * in the container. The page-ad test counts success lines in the log. The failure tests set the
 * ad.stub.fail system property and require every callback to fire anyway. tearDown resets the
 * settings, that property and shared preferences, so no test sees state left by another.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stark.common.core.event.AEventStatTest.settings;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import flc.ast.activity.HomeActivity;
import flc.ast.activity.SplashAc;
import stark.ad.gromore.GMADManager;
import stark.common.adks.KSADManager;
import stark.common.basic.event.EventStatProxy;
import stark.common.core.R;
import stark.common.core.appconfig.AppConfigManager;
import stark.common.core.base.BaseSplashAcWithTerms;
import stark.common.core.event.AEventStat;

/**
 * The app registers the ad network its setting names; its splash ad shows, then home opens. Each network's
 * page and reward ads call back when they find no ad or fail to show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAdsTest {

    /**
     * Enables pages 0 and 1 with different adType values. The helper asks for page 0 and then page
     * 1, in that order.
     */
    private static final String PAGE_ADS = "{pages:{'0':{adEnable:true, adType:1}, '1':{adEnable:true, adType:2}}}";
    /**
     * Ad IDs and the 3000 handed to each network's adInit. The tests check only which callbacks
     * fire, not what the IDs are.
     */
    private static final AppConfigManager.ADConfig IDS = new AppConfigManager.ADConfig(
            "1", "2", "3", "4", "5", "6", "7", 3000);

    /**
     * Filled by the callbacks given to statPage and statEvent4. JUnit builds a new instance for
     * each test, so the helper's waits for sizes 1, 2 and 3 count only that test's callbacks.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // Resets the settings to an empty object so ads enabled by one test stay off in the next.
        settings("{}");
        // System properties are JVM-wide, so a leftover fail mode would make later tests' ad loads
        // fail.
        System.clearProperty("ad.stub.fail");
        // Drops stored preferences such as the terms-agreed flag the splash test writes.
        SPUtils.getInstance().clear();
    }

    @Test
    public void registeredNetworkShowsTheBanner() throws Exception {
        // Turns on aft entry '1'. With it on, statEvent1 through EventStatProxy places the
        // registered network's view in the container.
        settings("{aft:{'1':{adEnable:true}}}");
        Activity ac = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(ac);
        EventStatProxy.getInstance().statEvent1(ac, container);
        // Runs the posted load and show steps before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("stub-ad", container.getChildAt(0).getTag());
    }

    @Test
    public void splashAdShowsThenHomeOpens() throws Exception {
        settings("{launchAD:true}");
        // With the terms already agreed, the splash goes on to its ad instead of waiting at the
        // terms step.
        SPUtils.getInstance().put(BaseSplashAcWithTerms.KEY_TERMS_AGREED, true);
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = splash.findViewById(R.id.flStkSplashContainer);
        assertEquals("stub-ad", container.getChildAt(0).getTag());
        // While the ad is up, no activity has been started yet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Moves the looper clock on 3 seconds so the splash's delayed step runs; only after that
        // is HomeActivity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsThePageAdOfTheTemplatesPageOnTheVisitsItsIntervalAllows() throws Exception {
        // With interval 2, the first visit (setup) shows no page ad and the second (pause then
        // resume) shows one, which is what the counts 0 and then 1 check.
        settings("{pages:{'2':{adEnable:true, adType:1, interval:2}}}");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pageAdsShown());
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pageAdsShown());
    }

    @Test
    public void groMoreCallsBackWhenItsInterstitialFullVideoAndRewardKeepFailingToShow_bannerStopsRetrying()
            throws Exception {
        // Makes the stub fail when it shows an ad; each of the three requests must still call
        // back.
        System.setProperty("ad.stub.fail", "show");
        assertEquals(List.of("ok", "ok", "ok"), interstitialFullVideoAndReward(GMADManager.getInstance()));

        settings("{aft:{'1':{adEnable:true}}}");
        Activity ac = Robolectric.buildActivity(Activity.class).setup().get();
        GMADManager.getInstance().statEvent1(ac, new FrameLayout(ac));
        // Stops once the looper is idle, or after 100 tasks. If the banner kept posting retries,
        // the looper would never go idle and the assertion after it would fail instead of the test
        // hanging.
        runTasksUntil(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void kuaishouCallsBackWhenItsInterstitialFullVideoAndRewardFindNoAd() throws Exception {
        // Makes the stub report no ad found for each request.
        System.setProperty("ad.stub.fail", "nofill");
        assertEquals(List.of("ok", "ok", "ok"), interstitialFullVideoAndReward(KSADManager.getInstance()));
    }

    /** Asks the network for an interstitial, a full video and a reward in turn; what each called back. */
    private List<String> interstitialFullVideoAndReward(AEventStat network) throws Exception {
        settings(PAGE_ADS);
        Activity ac = Robolectric.buildActivity(Activity.class).setup().get();
        // adInit comes before any request, after the settings that enable pages 0 and 1.
        network.adInit(ac, IDS);
        network.statPage(ac, 0, () -> calls.add("ok"));
        // Each wait is capped at 100 tasks, so a missing callback leaves calls short and the
        // equals check fails; it does not hang.
        runTasksUntil(() -> calls.size() == 1);
        network.statPage(ac, 1, () -> calls.add("ok"));
        runTasksUntil(() -> calls.size() == 2);
        network.statEvent4(ac, () -> calls.add("ok"));
        runTasksUntil(() -> calls.size() == 3);
        return calls;
    }

    /** Runs the main looper's tasks one at a time until done, at most 100 (a retry loop never ends). */
    private static void runTasksUntil(BooleanSupplier done) {
        // The condition is checked before each task, so nothing runs if it already holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** The interstitials the registered network reports shown. */
    private static long pageAdsShown() {
        // Matches the exact success message, so other lines logged under this tag are not counted.
        return ShadowLog.getLogsForTag("UmengUtil").stream()
                .filter(log -> log.msg.equals("ID_AD_Interstitial {state=success}")).count();
    }
}
