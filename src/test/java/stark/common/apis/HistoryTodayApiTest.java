/*
 * Tests HistoryTodayApi against a local JhServer that serves events from a temporary JSON file.
 * The file is rewritten before each test, and again partway through tests, so a changed or
 * unchanged second answer shows whether a call reached the server or was served from a cache.
 * Calls go through BdAiApiHelperTest.await, which returns {success, msg, data}.
 */
package stark.common.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stark.common.apis.baidu.BdAiApiHelperTest.await;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.JhServer;
import server.LocalHttp;
import stark.common.basic.retrofit.BaseApiSub;

@RunWith(RobolectricTestRunner.class)
public class HistoryTodayApiTest {
    private static HttpServer server;
    private static File data;

    @BeforeClass
    public static void startServer() throws Exception {
        // Rewriting this file between calls is what lets the tests tell an answer from the server
        // apart from a cached one.
        data = File.createTempFile("history", ".json");
        server = LocalHttp.create();
        new JhServer(data).register(server);
        server.start();
        // Sends every API call in this class to the local server.
        System.setProperty(BaseApiSub.KEY_API_HOST, LocalHttp.url(server));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty(BaseApiSub.KEY_API_HOST);
    }

    @Before
    public void writeData() throws Exception {
        // Two events fall on 3/14 and one on 7/20.
        Files.writeString(data.toPath(), "["
                + "{\"day\":\"3/14\",\"date\":\"1879-03-14\",\"title\":\"A physicist is born\",\"e_id\":\"1\",\"content\":\"Born in Ulm.\",\"picNo\":\"0\",\"picUrl\":[]},"
                + "{\"day\":\"3/14\",\"date\":\"1883-03-14\",\"title\":\"A philosopher dies\",\"e_id\":\"2\",\"content\":\"Died in London.\",\"picNo\":\"0\",\"picUrl\":[]},"
                + "{\"day\":\"7/20\",\"date\":\"1969-07-20\",\"title\":\"Moon landing\",\"e_id\":\"3\",\"content\":\"Apollo 11.\",\"picNo\":\"0\",\"picUrl\":[]}]");
    }

    @Test
    public void eventsOfADateAreCachedForTheNextCall() throws Exception {
        HistoryTodayApi api = new HistoryTodayApi();
        Object[] ret = await(cb -> api.getHistoryTodayEvent(null, "3/14", cb));
        assertEquals(true, ret[0]);
        // The event list carries only day, date, title and e_id, without content or pictures.
        assertEquals("[{\"day\":\"3/14\",\"date\":\"1879-03-14\",\"title\":\"A physicist is born\",\"e_id\":\"1\"},"
                + "{\"day\":\"3/14\",\"date\":\"1883-03-14\",\"title\":\"A philosopher dies\",\"e_id\":\"2\"}]", new Gson().toJson(ret[2]));

        // With the data emptied, an equal second answer can only come from the cache kept by the
        // same api instance.
        Files.writeString(data.toPath(), "[]");
        Object[] again = await(cb -> api.getHistoryTodayEvent(null, "3/14", cb));
        assertEquals(true, again[0]);
        assertEquals(new Gson().toJson(ret[2]), new Gson().toJson(again[2]));
    }

    @Test
    public void eventDetailsOfADate() throws Exception {
        Object[] ret = await(cb -> new HistoryTodayApi().getHistoryTodayEventDetail(null, "7/20", cb));
        assertEquals(true, ret[0]);
        // Detail records carry e_id, title, content, picNo and picUrl, but not day or date.
        assertEquals("[{\"e_id\":\"3\",\"title\":\"Moon landing\",\"content\":\"Apollo 11.\",\"picNo\":\"0\",\"picUrl\":[]}]",
                new Gson().toJson(ret[2]));
    }

    @Test
    public void aDateWithoutEventsFailsWithTheServersReasonAndIsNotCached() throws Exception {
        HistoryTodayApi api = new HistoryTodayApi();
        Object[] ret = await(cb -> api.getHistoryTodayEvent(null, "2/30", cb));
        assertEquals(false, ret[0]);
        // No event falls on 2/30, and the failure message is the text the server sends.
        assertEquals("no events on 2/30", ret[1]);
        assertNull(ret[2]);

        // Once an event is added, the next call must return it, which shows that the failed result
        // was not cached.
        Files.writeString(data.toPath(), "[{\"day\":\"2/30\",\"date\":\"-\",\"title\":\"Added\",\"e_id\":\"9\"}]");
        Object[] later = await(cb -> api.getHistoryTodayEvent(null, "2/30", cb));
        assertTrue(new Gson().toJson(later[2]).contains("Added"));
    }
}
