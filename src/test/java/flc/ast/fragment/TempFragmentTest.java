/*
 * Tests the template fragment inside HomeActivity against a local ResourceServer. Each test writes
 * a JSON resource file with serve, which also points BaseApiSub.KEY_API_HOST at the server, and
 * only then launches the activity with show. Tabs and page lists fill in asynchronously, so tests
 * poll with await, which runs main-looper work between sleeps. The server and the host property
 * are shared fields that stopServer clears after each test.
 */
package flc.ast.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileIOUtils;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import flc.ast.R;
import flc.ast.activity.HomeActivity;
import flc.ast.adapter.TabAdapter;
import flc.ast.databinding.FragmentTempBinding;
import server.ResourceServer;
import stark.common.basic.retrofit.BaseApiSub;

@RunWith(RobolectricTestRunner.class)
public class TempFragmentTest {
    private HttpServer server;

    @After
    public void stopServer() {
        // The server is still null if a test failed before serve ran; stop(0) shuts it down
        // without waiting for open exchanges.
        if (server != null) server.stop(0);
        // Clearing the property keeps this host from carrying over into later tests.
        System.clearProperty(BaseApiSub.KEY_API_HOST);
    }

    /** Serves the given tags under gnUzSJuSSC0 and two resources under tag "t0"; a stopped server when !keepRunning. */
    private void serve(String tagsJson, boolean keepRunning) throws IOException {
        File data = File.createTempFile("resources", ".json");
        FileIOUtils.writeFileFromString(data, "{\"gnUzSJuSSC0\":" + tagsJson
                + ",\"t0\":[{\"hashid\":\"r1\",\"name\":\"Cake\"},{\"hashid\":\"r2\",\"name\":\"Party\"}]}");
        server = ResourceServer.start(data, 0);
        int port = server.getAddress().getPort();
        // The port is read from a server that really started, so a stopped server leaves the host
        // naming a real local address where no one answers.
        if (!keepRunning) server.stop(0);
        System.setProperty(BaseApiSub.KEY_API_HOST, "http://127.0.0.1:" + port);
    }

    /**
     * Builds a JSON array of count tags with ids t0, t1, … and names Tag0, Tag1, …; for example,
     * tags(2) gives [{"hashid":"t0","name":"Tag0"},{"hashid":"t1","name":"Tag1"}]. Only t0 has
     * resources in the file that serve writes.
     */
    private static String tags(int count) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            // A comma goes before every element but the first.
            sb.append(i == 0 ? "" : ",").append("{\"hashid\":\"t").append(i).append("\",\"name\":\"Tag").append(i).append("\"}");
        }
        return sb.append("]").toString();
    }

    private FragmentActivity activity;
    private TempFragment fragment;

    /** Home, which hosts the templates. */
    private FragmentTempBinding show() {
        // setup drives the activity to resumed, and visible attaches its window so that views get
        // laid out.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Runs the work posted to the main thread, such as fragment transactions, before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (TempFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flHomeTemp);
        return DataBindingUtil.getBinding(fragment.getView());
    }

    /**
     * Polls up to 50 times at 20 ms, about one second, and idles the main looper each round so
     * that callbacks posted from background threads can run. On timeout it returns silently and
     * leaves the failure to the assertions, so await(() -> false) simply waits the full second.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A selected tab has an opaque white title and a visible underline, while an unselected one
     * has a translucent white title (alpha 0x70) and an invisible line.
     */
    private static void assertSelected(TabLayout.Tab tab, boolean selected) {
        TextView title = tab.getCustomView().findViewById(R.id.tabTitleText);
        assertEquals(Color.parseColor(selected ? "#ffffff" : "#70ffffff"), title.getCurrentTextColor());
        assertEquals(selected ? View.VISIBLE : View.INVISIBLE, tab.getCustomView().findViewById(R.id.tabTitleLine).getVisibility());
    }

    @Test
    public void oneTabPerServerTagFirstSelectedAndPagesListTheirResources() throws Exception {
        serve(tags(9), true);
        FragmentTempBinding binding = show();
        await(() -> binding.tabTemp.getTabCount() > 0);
        // Nine tags are served but only eight tabs are expected, the first eight in server order.
        assertEquals(8, binding.tabTemp.getTabCount());
        for (int i = 0; i < 8; i++) {
            TextView title = binding.tabTemp.getTabAt(i).getCustomView().findViewById(R.id.tabTitleText);
            assertEquals("Tag" + i, title.getText().toString());
        }
        assertSelected(binding.tabTemp.getTabAt(0), true);
        assertSelected(binding.tabTemp.getTabAt(1), false);

        binding.tabTemp.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, binding.vpTemp.getCurrentItem());
        assertSelected(binding.tabTemp.getTabAt(1), true);
        assertSelected(binding.tabTemp.getTabAt(0), false);

        // Page 0 belongs to tag t0, for which the served file holds two resources, Cake and Party.
        Fragment page = ((FragmentStatePagerAdapter) binding.vpTemp.getAdapter()).getItem(0);
        RecyclerView list = page.getView().findViewById(R.id.rvTabList);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // Party sits at index 1, so the list keeps the file's order.
        assertEquals("Party", ((TabAdapter) list.getAdapter()).getItem(1).getName());
    }

    @Test
    public void recreatedViewKeepsOneTabPerTag() throws Exception {
        serve(tags(3), true);
        show();
        // Detaching and reattaching destroys and rebuilds the fragment's view, which must not add
        // the tags a second time.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        FragmentTempBinding binding = DataBindingUtil.getBinding(fragment.getView());
        await(() -> binding.tabTemp.getTabCount() > 0);
        // The extra wait lets any late second load arrive before the tabs are counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, binding.tabTemp.getTabCount());
        assertEquals(3, binding.vpTemp.getAdapter().getCount());
    }

    @Test
    public void serverDownOrEmptyListShowsNoTabs() throws Exception {
        // With the server stopped, the tag request fails and no tab may appear.
        serve(tags(3), false);
        FragmentTempBinding down = show();
        await(() -> false);
        assertEquals(0, down.tabTemp.getTabCount());

        // Launches a fresh activity against a server whose tag list is empty.
        serve("[]", true);
        FragmentTempBinding empty = show();
        await(() -> false);
        assertEquals(0, empty.tabTemp.getTabCount());
    }
}
