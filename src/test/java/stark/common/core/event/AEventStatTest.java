/*
 * Tests the ad jobs of AEventStat managers. These are the banner (statEvent1), feed (statEvent5),
 * reward video (statEvent4), page ads (statPage) and splash ads, reached through EventStatProxy or
 * called directly. Each job is gated by the settings, by statDisable and by the reviewing flag.
 * Every test starts with ADS_ON settings and an initialised BDADManager, and tearDown resets the
 * settings, the failure property and the disable flag. Stub ads carry the tag "stub-ad", and the
 * ad.stub.fail property makes them fail.
 */
package stark.common.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stark.ad.gromore.GMADManager;
import stark.ad.gromore.GMADSplash;
import stark.common.adbd.BDADManager;
import stark.common.adbd.BDADSplash;
import stark.common.adks.KSADManager;
import stark.common.adks.KSADSplash;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.event.IEventStat;
import stark.common.core.R;
import stark.common.core.appconfig.AppConfigManager;
import stark.common.core.splash.ADSplashProxy;
import stark.common.core.splash.IADSplash;

/** The ad jobs on the Pangle manager (the app's default network), their gates, and each network's failure path. */
@RunWith(RobolectricTestRunner.class)
public class AEventStatTest {
    /**
     * Turns on the launch ad, list slots 1 and 2, page 0 with ad type 1, page 1 with ad type 2,
     * and the dialog with its ad.
     */
    private static final String ADS_ON = "{launchAD:true, aft:{'1':{adEnable:true}, '2':{adEnable:true}},"
            + " pages:{'0':{adEnable:true, adType:1}, '1':{adEnable:true, adType:2}},"
            + " dialog:{showDlg:true, showDlgAd:true}}";
    private static final AppConfigManager.ADConfig IDS = new AppConfigManager.ADConfig(
            "1", "2", "3", "4", "5", "6", "7", 3000);

    private final BDADManager bd = BDADManager.getInstance();
    private final List<String> calls = new ArrayList<>();
    private Activity ac;
    private FrameLayout container;

    /** Replaces the app's local settings, as if app_config.json held this JSON. */
    public static void settings(String json) throws Exception {
        // Writes the private mConfig field by reflection, parsing the JSON into the field's
        // declared type. Unquoted keys and single quotes parse because Gson reads leniently here.
        Field f = AppConfigManager.class.getDeclaredField("mConfig");
        f.setAccessible(true);
        f.set(AppConfigManager.getInstance(), new Gson().fromJson(json, f.getType()));
    }

    @Before
    public void setUp() throws Exception {
        settings(ADS_ON);
        ac = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(ac);
        bd.adInit(ac, IDS);
        // Sends calls made through EventStatProxy to the BD manager.
        EventStatProxy.getInstance().setStatProxy(bd);
    }

    @After
    public void tearDown() throws Exception {
        settings("{}");
        System.clearProperty("ad.stub.fail");
        bd.statDisable(false);
    }

    /**
     * Records each reward and each completion in the order it arrives, so tests can compare whole
     * sequences.
     */
    private IEventStat.IStatEventRewardCallback cb() {
        return new IEventStat.IStatEventRewardCallback() {
            @Override
            public void onStatRewardCb(int amount) {
                calls.add("reward " + amount);
            }

            @Override
            public void onStatOKCb() {
                calls.add("ok");
            }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View ad(ViewGroup group) {
        // Returns the first child of the group, or null when no ad was added.
        return group.getChildCount() == 0 ? null : group.getChildAt(0);
    }

    @Test
    public void bannerAndFeedShowInTheirContainers() {
        FrameLayout feed = new FrameLayout(ac);
        EventStatProxy.getInstance().statEvent1(ac, container);
        EventStatProxy.getInstance().statEvent5(ac, feed);
        idle();
        assertEquals("stub-ad", ad(container).getTag());
        assertEquals("stub-ad", ad(feed).getTag());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerTakesTheScreenWidthInDp() {
        bd.statEvent1(ac, container);
        idle();
        // At xhdpi the density is 2, and the delta of 2 px allows for rounding in the conversion
        // from dp back to px.
        assertEquals(ScreenUtils.getScreenWidth(), ad(container).getLayoutParams().width, 2);
    }

    @Test
    public void rewardPaysThenCallsBack() {
        bd.statEvent4(ac, cb());
        // The reward is delivered by posted main-thread work, so nothing is recorded before idle
        // runs.
        assertTrue(calls.isEmpty());
        idle();
        assertEquals(List.of("reward 1", "ok"), calls);
    }

    @Test
    public void vipOrReviewCallsBackAtOnceWithoutAds() throws Exception {
        bd.statDisable(true);
        bd.statEvent4(ac, cb());
        bd.statPage(ac, 0, cb());
        bd.statEvent1(ac, container);
        // While disabled, the reward and page calls answer at once without idle, and the banner
        // adds nothing.
        assertEquals(List.of("ok", "ok"), calls);
        bd.statDisable(false);
        settings("{reviewing:true, aft:{'1':{adEnable:true}}, pages:{'0':{adEnable:true}}}");
        bd.statEvent4(ac, cb());
        bd.statPage(ac, 0, cb());
        bd.statEvent1(ac, container);
        idle();
        // Reviewing also skips the ads: two more completions, four in total, and still no banner.
        assertEquals(4, calls.size());
        assertNull(ad(container));
    }

    @Test
    public void slotSwitchedOffShowsNoBanner() throws Exception {
        settings("{aft:{'1':{adEnable:false}}}");
        bd.statEvent1(ac, container);
        idle();
        assertNull(ad(container));
    }

    @Test
    public void pageAdWithoutDialogShowsInterstitialThenCallsBack() {
        // Page 0 has ad type 1, which shows no dialog and calls back once the interstitial is
        // done.
        bd.statPage(ac, 0, cb());
        idle();
        assertEquals(List.of("ok"), calls);
    }

    @Test
    public void pageAdAsksFirstWithFeedAdThenShowsFullVideo() {
        // Page 1 has ad type 2. It first shows a confirm dialog holding a feed ad and calls back
        // only after the user confirms.
        bd.statPage(ac, 1, cb());
        idle();
        View dialog = ac.findViewById(R.id.rl_container);
        assertNotNull(dialog);
        assertEquals("stub-ad", ad((ViewGroup) dialog).getTag());
        assertTrue(calls.isEmpty());
        ac.findViewById(R.id.tvStkConfirmSure).performClick();
        idle();
        assertEquals(List.of("ok"), calls);
    }

    @Test
    public void everyNetworkCallsBackWhenAdsFail() {
        System.setProperty("ad.stub.fail", "true");
        AEventStat[] managers = {GMADManager.getInstance(), bd, KSADManager.getInstance()};
        IADSplash[] splashes = {new GMADSplash(), new BDADSplash(), new KSADSplash()};
        for (int i = 0; i < managers.length; i++) {
            managers[i].adInit(ac, IDS);
            managers[i].statEvent4(ac, cb());
            managers[i].statPage(ac, 0, cb());
            ADSplashProxy.getInstance().setStatProxy(splashes[i]);
            ADSplashProxy.getInstance().onLoadAdSplash(ac, container, "7", shown -> calls.add("splash " + shown));
            idle();
        }
        // Each network answers in the same order: the reward completes, the page completes, and
        // the splash reports false, with no ad left in the container.
        assertEquals(List.of("ok", "ok", "splash false", "ok", "ok", "splash false", "ok", "ok", "splash false"),
                calls);
        assertNull(ad(container));
    }

    @Test
    public void secondKuaishouInterstitialWhileLoadingStillCallsBack() {
        KSADManager ks = KSADManager.getInstance();
        ks.adInit(ac, IDS);
        // Two page requests in a row on the Kuaishou manager must each get their own callback.
        ks.statPage(ac, 0, cb());
        ks.statPage(ac, 0, cb());
        idle();
        assertEquals(List.of("ok", "ok"), calls);
    }
}
