/*
 * Checks the uniform values the fade and temperature filters set while drawing. The
 * UniformRecorder shadow appends each value to a static list, which is cleared before every test.
 */
package com.huawei.hms.videoeditor.sdk.core;

import static org.junit.Assert.assertEquals;

import com.huawei.hms.videoeditor.sdk.DrawFrameInfo;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UniformRecorder.class)
public class ColorFilterTest {
    /**
     * A first argument of 0, as in the last test, makes draw do nothing.
     */
    private final DrawFrameInfo frame = new DrawFrameInfo(3, 4, 4, 0);

    @Before
    public void clear() {
        UniformRecorder.UNIFORMS.clear();
    }

    @Test
    public void fadeIsClampedThenHalved() {
        ColorFadeFilter filter = new ColorFadeFilter(3);
        filter.setFade(1.4f);
        filter.draw(4, 4, frame);
        filter.setFade(0.6f);
        filter.draw(4, 4, frame);
        filter.setFade(-2f);
        filter.draw(4, 4, frame);
        assertEquals(Arrays.asList(0.5f, 0.3f, 0f), UniformRecorder.UNIFORMS);
    }

    @Test
    public void temperatureMapsToKelvinWithTwoSlopes() {
        ColorTempFilter filter = new ColorTempFilter(3);
        filter.setTemperature(1f);
        filter.draw(4, 4, frame);
        filter.setTemperature(-1f);
        filter.draw(4, 4, frame);
        // Each draw records three values: the kelvin value, then 1 and 1; +1 gives 4900 and -1
        // gives 18500.
        assertEquals(Arrays.asList(4900f, 1f, 1f, 18500f, 1f, 1f), UniformRecorder.UNIFORMS);
    }

    @Test
    public void noFramebufferOrNoSizeDrawsNothing() {
        ColorFadeFilter filter = new ColorFadeFilter(3);
        filter.draw(4, 4, new DrawFrameInfo(0, 4, 4, 0));
        // A zero width draws nothing, as a zero framebuffer does.
        filter.draw(0, 4, frame);
        assertEquals(0, UniformRecorder.UNIFORMS.size());
    }
}
