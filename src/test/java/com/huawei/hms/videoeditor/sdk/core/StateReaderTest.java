/*
 * TwoExtras overrides the readExtra hook to take two values from the stream. The test feeds the
 * five values 1 to 5 through readFrom. It expects the two leading fields first, then the two
 * extras, then the trailing field, so readExtra must run between the fixed leading and trailing
 * reads.
 */
package com.huawei.hms.videoeditor.sdk.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StateReaderTest {
    static class TwoExtras extends StateReader {
        int first;
        int second;

        @Override
        protected void readExtra(StateStream reader) {
            // The hook receives the StateStream type, so the cast is needed to reach readNext;
            // each call takes the next value in order.
            first = ((StateInputStream) reader).readNext();
            second = ((StateInputStream) reader).readNext();
        }
    }

    @Test
    public void readsLeadingValuesThenExtrasThenTrailing() {
        TwoExtras state = new TwoExtras();
        state.readFrom(new StateInputStream(1, 2, 3, 4, 5));
        assertEquals("1 2 3 4 5", state.leadingValue + " " + state.secondValue + " " + state.first + " "
            + state.second + " " + state.trailingValue);
    }
}
