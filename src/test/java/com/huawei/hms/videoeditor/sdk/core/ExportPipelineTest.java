/*
 * Tests for an export pipeline that renders and encodes a time range, and for how it stops on a
 * decode error. Each editor comes from editor(), whose completeExport override records the range
 * and step and counts down a shared latch. The pipeline's error listener counts down the same
 * latch, so each test waits for whichever ending comes first. start() builds the pipeline with a
 * 250 ms frame step and starts its work. It then waits for the thread pool to empty, and only
 * after that seeks the timeline to the range start, which renders the first frame.
 */
package com.huawei.hms.videoeditor.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.thread.ThreadPoolManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExportPipelineTest {
    /**
     * A count of one, so the first ending opens the await, whether it is completion or error; a
     * later countDown on a latch already at zero does nothing.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * A thread-safe list, so callbacks that run off the test thread can add to it while the test
     * thread reads it.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    private HuaweiVideoEditor editor(long durationMs) {
        return new HuaweiVideoEditor(durationMs) {
            @Override
            public void completeExport(long startTimeMs, long endTimeMs, int frameDuration) {
                super.completeExport(startTimeMs, endTimeMs, frameDuration);
                // The recorded line has the form start-end/step, for example "export
                // 1000-2000/250" for the first test.
                results.add("export " + startTimeMs + "-" + endTimeMs + "/" + frameDuration);
                done.countDown();
            }
        };
    }

    private ExportPipeline start(HuaweiVideoEditor editor, long start, long end) throws Exception {
        // The 250 is the frame step that the rendered-frame lists below count in. The error
        // listener records "code message", for example "2 Video Decode error".
        ExportPipeline pipeline = new ExportPipeline(editor, start, end, 250, 0, (code, msg) -> {
            results.add(code + " " + msg);
            done.countDown();
        });
        pipeline.startWork();
        // The work starts before the seek renders the first frame, which starts the video; the pool runs tasks in
        // order, so the audio is done before that.
        ThreadPoolManager.getInstance().submit(() -> { }).get();
        editor.seekTimeLine(start);
        return pipeline;
    }

    @Test
    public void rendersAndEncodesEveryFrameOfTheRangeThenCompletes() throws Exception {
        HuaweiVideoEditor editor = editor(5000);
        start(editor, 1000, 2000);
        // The 20 second cap makes a stalled pipeline fail the test instead of hanging it.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The seek renders the first frame; the pipeline then decodes 1000 to 2000 in 250 ms steps.
        assertEquals(Arrays.asList(1000L, 1000L, 1250L, 1500L, 1750L, 2000L), editor.renderedFrames);
        assertTrue(editor.recorderEnded && editor.encodeFinished);
        assertEquals(Arrays.asList("export 1000-2000/250"), results);
    }

    @Test
    public void decodeErrorIsReportedAndExportNeverCompletes() throws Exception {
        // The editor is only 600 ms long but the range asks for 0 to 1000 ms, which is what sets
        // off the decode error.
        HuaweiVideoEditor editor = editor(600);
        start(editor, 0, 1000);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // The short sleep gives a late completion callback time to reach results, so the next
        // assertion can show that none arrived.
        Thread.sleep(200);
        assertEquals(Arrays.asList("2 Video Decode error"), results);
        // Trace: the seek renders 0, then the pipeline steps 0, 250 and 500; the next step, 750,
        // lies past the 600 ms end, and the error comes instead of a frame.
        assertEquals(Arrays.asList(0L, 0L, 250L, 500L), editor.renderedFrames);
    }
}
