/*
 * Tests the "more" pages by starting each from a plain host activity and following the started
 * intents with Robolectric. Taps on the privacy and terms rows must open a web page that loads the
 * matching local address. The about page must show the app name and a version line. Whether the
 * personal-recommend row is shown must follow the value given by the switch hook.
 */
package com.valtaza.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valtaza.more.about.DefAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stark.common.basic.base.BaseWebviewActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreEntryTest {
    /**
     * A new host per test, because JUnit builds a new instance for each test method.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads the intent the given activity started last, checks that it targets the expected class,
     * and then launches that class with the same intent so it gets the extras.
     */
    private Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void privacyAndTermsRowsOpenTheirPages() {
        MoreEntry.startCommon(host);
        Activity more = next(host, CommonMoreInfoActivity.class);
        more.findViewById(R.id.tvMorePrivacy).performClick();
        // The WebView is read as the first child of the content root.
        WebView privacy = (WebView) ((android.view.ViewGroup) next(more, BaseWebviewActivity.class)
                .findViewById(android.R.id.content)).getChildAt(0);
        // The URL is compared with the constant, so the constant and the page it loads must stay
        // in step.
        assertEquals(MoreConst.LOCAL_URL_PRIVACY, shadowOf(privacy).getLastLoadedUrl());
        more.findViewById(R.id.tvMoreTerms).performClick();
        WebView terms = (WebView) ((android.view.ViewGroup) next(more, BaseWebviewActivity.class)
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(MoreConst.LOCAL_URL_TERMS, shadowOf(terms).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        MoreEntry.startAbout(host);
        Activity about = next(host, DefAboutActivity.class);
        // The expected name comes from the app_name string in the flc.ast resources, not from a
        // literal.
        assertEquals(host.getString(flc.ast.R.string.app_name),
                ((TextView) about.findViewById(R.id.tvMoreAboutName)).getText().toString());
        // The version line is compared as a literal, so a change to its wording or to version 1.0
        // in the test build will break this check.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tvMoreAboutVersion)).getText().toString());
    }

    @Test
    public void personalRecommendRowFollowsTheSwitch() {
        // The hook answers at once with true; each startCommon launches a new page, so the row
        // follows the value given at that moment.
        MoreEntry.initSwitch(callback -> callback.onGetSwitchRet(true));
        MoreEntry.startCommon(host);
        assertEquals(View.VISIBLE, next(host, CommonMoreInfoActivity.class).findViewById(R.id.llMoreRecommend).getVisibility());
        MoreEntry.initSwitch(callback -> callback.onGetSwitchRet(false));
        // The second page is started after the hook now answers false, and there the row must be
        // GONE.
        MoreEntry.startCommon(host);
        assertEquals(View.GONE, next(host, CommonMoreInfoActivity.class).findViewById(R.id.llMoreRecommend).getVisibility());
    }
}
