/*
 * Tests how StkProviderMultiAdapter inserts null ad slots into its list based on the aft '2'
 * settings. Settings are replaced through AEventStatTest.settings and reset to an empty object
 * after each test. getData includes the slots, while getValidData returns only the real items.
 */
package stark.common.core.base;

import static org.junit.Assert.assertEquals;
import static stark.common.core.event.AEventStatTest.settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

/** List ads (registered by the app): ad slots (null items) go into adapter lists while list ads are on. */
@RunWith(RobolectricTestRunner.class)
public class StkIProviderADDataTest {
    private final List<String> items = Arrays.asList("a", "b", "c", "d", "e");

    @After
    public void tearDown() throws Exception {
        settings("{}");
    }

    private StkProviderMultiAdapter<String> adapterWith(List<String> list) {
        StkProviderMultiAdapter<String> adapter = new StkProviderMultiAdapter<>();
        adapter.setList(list);
        return adapter;
    }

    @Test
    public void slotEveryRateItemsFromTheEndAndHiddenFromValidData() throws Exception {
        settings("{aft:{'2':{adEnable:true, rate:2}}}");
        StkProviderMultiAdapter<String> adapter = adapterWith(items);
        // Five items with rate 2, counted from the end, give one slot after e, one after the pair
        // b, c and one after the leftover a.
        assertEquals(Arrays.asList("a", null, "b", "c", null, "d", "e", null), adapter.getData());
        // The slots are dropped from the valid data, so the caller gets back exactly the five
        // items.
        assertEquals(items, adapter.getValidData());
    }

    @Test
    public void noSlotsWhenReviewingOrListAdsOff() throws Exception {
        // Reviewing suppresses slots even though adEnable is true.
        settings("{reviewing:true, aft:{'2':{adEnable:true, rate:2}}}");
        assertEquals(items, adapterWith(items).getData());
        settings("{aft:{'2':{adEnable:false, rate:2}}}");
        assertEquals(items, adapterWith(items).getData());
    }
}
