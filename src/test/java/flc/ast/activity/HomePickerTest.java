package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valtaza.more.CommonMoreInfoActivity;

import flc.ast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePickerTest {
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    @Test
    public void moreEntryOpensMorePageWithTheAppsSwitch() {
        home.findViewById(R.id.tvHomeMore).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonMoreInfoActivity.class.getName(), intent.getComponent().getClassName());
        Activity more = Robolectric.buildActivity(CommonMoreInfoActivity.class, intent).setup().get();
        // App registered its switch at start: not under review, so the row shows
        assertEquals(View.VISIBLE, more.findViewById(com.valtaza.more.R.id.llMoreRecommend).getVisibility());
    }
}
