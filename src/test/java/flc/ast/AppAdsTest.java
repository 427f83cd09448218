package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import flc.ast.activity.HomeActivity;
import flc.ast.activity.SplashAc;
import stark.common.basic.event.EventStatProxy;
import stark.common.core.R;
import stark.common.core.base.BaseSplashAcWithTerms;

/** The app registers the ad network its setting names; its splash ad shows, then home opens. */
@RunWith(RobolectricTestRunner.class)
public class AppAdsTest {

    @After
    public void tearDown() throws Exception {
        settings("{}");
        SPUtils.getInstance().clear();
    }

    @Test
    public void registeredNetworkShowsTheBanner() throws Exception {
        settings("{aft:{'1':{adEnable:true}}}");
        Activity ac = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(ac);
        EventStatProxy.getInstance().statEvent1(ac, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("stub-ad", container.getChildAt(0).getTag());
    }

    @Test
    public void splashAdShowsThenHomeOpens() throws Exception {
        settings("{launchAD:true}");
        SPUtils.getInstance().put(BaseSplashAcWithTerms.KEY_TERMS_AGREED, true);
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = splash.findViewById(R.id.flStkSplashContainer);
        assertEquals("stub-ad", container.getChildAt(0).getTag());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsThePageAdOfTheTemplatesPageOnTheVisitsItsIntervalAllows() throws Exception {
        settings("{pages:{'2':{adEnable:true, adType:1, interval:2}}}");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pageAdsShown());
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pageAdsShown());
    }

    /** The interstitials the registered network reports shown. */
    private static long pageAdsShown() {
        return ShadowLog.getLogsForTag("UmengUtil").stream()
                .filter(log -> log.msg.equals("ID_AD_Interstitial {state=success}")).count();
    }
}
